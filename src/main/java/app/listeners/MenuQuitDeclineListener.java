/*
 * Click handler that closes the activity's quitPopup. That field must be non-null when a tap
 * arrives, because it is used without a check.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.MenuActivity;

/** Dismisses the quit popup. */
public final class MenuQuitDeclineListener implements View.OnClickListener {
  public final MenuActivity activity;

  public MenuQuitDeclineListener(MenuActivity activity) { this.activity = activity; }

  @Override
  public final void onClick(View view) { activity.quitPopup.dismiss(); }
}
