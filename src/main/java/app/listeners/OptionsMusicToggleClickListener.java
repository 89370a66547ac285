/*
 * Click handler that toggles the sound setting, despite the music in its name. It shakes the
 * checkbox, flips soundEnabled, saves the new value under key "c" and updates the check icon.
 */
package app.listeners;

import android.view.View;

import app.game.ui.ImageUtils;
import app.util.Helpers;

import com.gmail.blueboxware.set.OptionsActivity;

public final class OptionsMusicToggleClickListener implements View.OnClickListener {
  public final OptionsActivity activity;

  public OptionsMusicToggleClickListener(OptionsActivity activity) { this.activity = activity; }

  @Override
  public final void onClick(View view) {
    // Taps are ignored while the popup is shown.
    if (activity.popup != null && activity.popup.isShown()) { return; }
    ImageUtils.shakeView(activity, activity.soundCheckbox);
    activity.soundEnabled = !activity.soundEnabled;
    Helpers.putBooleanPreference(activity.preferences.prefs, "c", activity.soundEnabled);
    activity.setCheckIcon(activity.soundCheckbox, activity.soundEnabled);
    // Turning sound on marks the activity busy and loads the sounds. Turning it off releases the
    // pool and nulls the field, so a released pool is never reused.
    if (activity.soundEnabled) { activity.busy = true; activity.loadSounds(); }
    else if (activity.soundPool != null) { activity.soundPool.release(); activity.soundPool = null; }
  }
}
