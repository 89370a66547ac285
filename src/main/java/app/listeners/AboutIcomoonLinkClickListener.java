/*
 * Click handler that passes one fixed web address, including an in-page anchor, to the activity's
 * openUrl on every tap. The activity does the opening.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.AboutActivity;

// Opens the IcoMoon website.
public final class AboutIcomoonLinkClickListener implements View.OnClickListener {
  public final AboutActivity activity;

  public AboutIcomoonLinkClickListener(AboutActivity activity) { this.activity = activity; }

  @Override
  public final void onClick(View view) { activity.openUrl("https://icomoon.io/#icons-icomoon"); }
}
