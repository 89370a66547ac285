/*
 * Runnable that decodes the settings-text drawable at the icon's current width and height, with
 * the flag set to true, and sets it on the icon. It must run after layout, when those sizes are
 * nonzero.
 */
package app.listeners;

import android.widget.ImageView;

import app.util.Helpers;

import com.gmail.blueboxware.set.OptionsActivity;
import com.gmail.blueboxware.set.R;

public final class OptionsSettingsIconTask implements Runnable {
  public final OptionsActivity activity;
  public final ImageView icon;

  public OptionsSettingsIconTask(OptionsActivity activity, ImageView icon) {
    this.activity = activity;
    this.icon = icon;
  }

  @Override
  public final void run() {
    Helpers.setScaledBitmap(icon, activity.getResources(), R.drawable.text_settings, icon.getWidth(), true);
  }
}
