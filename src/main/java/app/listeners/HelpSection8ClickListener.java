/*
 * Click handler that stores 8 in the activity's currentItem and then calls showCurrentItem, so the
 * display refresh follows the index change.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.HelpActivity;

public final class HelpSection8ClickListener implements View.OnClickListener {
  public final HelpActivity activity;

  public HelpSection8ClickListener(HelpActivity activity) { this.activity = activity; }

  @Override
  public final void onClick(View view) {
    activity.currentItem = 8;
    activity.showCurrentItem();
  }
}
