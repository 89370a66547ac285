/*
 * Preference listener that re-reads the music and sound flags into the activity on every change,
 * whatever the key. When key "j" changes and now reads false, it clears the sign-in account. A
 * missing "j" counts as true.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.gmail.blueboxware.set.MenuActivity;

public final class MenuPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final MenuActivity activity;

  public MenuPreferenceListener(MenuActivity activity) { this.activity = activity; }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    activity.musicEnabled = activity.settings.isMusicEnabled();
    activity.soundEnabled = activity.settings.isSoundEnabled();
    if (key.equals("j")) {
      boolean enabled = activity.settings.prefs.getBoolean("j", true);
      if (!enabled) {
        activity.signInAccount = null;
      }
    }
  }
}
