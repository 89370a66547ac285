/*
 * Click handler that passes one fixed track page address to the activity's openUrl on every tap.
 * The activity does the actual opening.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.AboutActivity;

public final class AboutJamendoLinkClickListener implements View.OnClickListener {
  public final AboutActivity activity;

  public AboutJamendoLinkClickListener(AboutActivity activity) { this.activity = activity; }

  @Override
  public final void onClick(View view) {
    activity.openUrl("http://www.jamendo.com/en/track/19865/strings");
  }
}
