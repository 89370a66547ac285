/*
 * Runnable that decodes the help-text drawable at the icon's current width and height, with the
 * flag set to true, and sets it on the icon. It needs the view to be laid out first.
 */
package app.listeners;

import android.widget.ImageView;

import app.util.Helpers;

import com.gmail.blueboxware.set.HelpActivity;
import com.gmail.blueboxware.set.R;

public final class HelpIconTask implements Runnable {
  public final HelpActivity activity;
  public final ImageView icon;

  public HelpIconTask(HelpActivity activity, ImageView icon) {
    this.activity = activity;
    this.icon = icon;
  }

  @Override
  public final void run() {
    Helpers.setScaledBitmap(icon, activity.getResources(), R.drawable.text_help, icon.getWidth(), true);
  }
}
