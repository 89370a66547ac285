/*
 * Click handler that forwards every tap to the activity's openUrl with one fixed web address. All
 * of the page-opening work happens in the activity.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.AboutActivity;

// Opens the Entypo website.
public final class AboutEntypoLinkClickListener implements View.OnClickListener {
  public final AboutActivity activity;

  public AboutEntypoLinkClickListener(AboutActivity activity) { this.activity = activity; }

  @Override
  public final void onClick(View view) { activity.openUrl("http://www.entypo.com/"); }
}
