/*
 * Runnable that decodes the help-text drawable scaled to the icon's current width and height and
 * sets it on the icon. Unlike the help screen's version, it passes false as the scaling flag.
 */
package app.listeners;

import android.widget.ImageView;

import app.util.Helpers;

import com.gmail.blueboxware.set.MenuActivity;
import com.gmail.blueboxware.set.R;

public final class MenuHelpIconTask implements Runnable {
  public final MenuActivity activity;
  public final ImageView icon;

  public MenuHelpIconTask(MenuActivity activity, ImageView icon) {
    this.activity = activity;
    this.icon = icon;
  }

  @Override
  public final void run() {
    Helpers.setScaledBitmap(icon, activity.getResources(), R.drawable.text_help, icon.getWidth(), false);
  }
}
