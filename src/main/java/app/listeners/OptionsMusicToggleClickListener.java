package app.listeners;

import android.view.View;

import app.game.ui.CardPopup;
import app.game.ui.ImageUtils;
import app.util.Helpers;

import com.gmail.blueboxware.set.OptionsActivity;

// Field readers: activity -> session, soundCheckbox, soundEnabled, preferences, soundPool.
public final class OptionsMusicToggleClickListener implements View.OnClickListener {
  public final OptionsActivity activity;

  public OptionsMusicToggleClickListener(OptionsActivity activity) { this.activity = activity; }

  @Override
  public final void onClick(View view) {
    OptionsActivity a = activity;
    CardPopup session = a.session;
    // Taps are ignored while the session popup is shown.
    if (session != null && session.isShown()) { return; }
    ImageUtils.shakeView(a, a.soundCheckbox);
    // The flag flips first, so the stored "c" value and the check icon both show the new state.
    a.soundEnabled = !a.soundEnabled;
    Helpers.putBooleanPreference(a.preferences.prefs, "c", a.soundEnabled);
    a.setCheckIcon(a.soundCheckbox, a.soundEnabled);
    // Enabling marks the screen busy and loads sounds. Disabling releases the pool and nulls it,
    // so a released pool is never reused.
    if (a.soundEnabled) { a.busy = true; a.loadSounds(); }
    else if (a.soundPool != null) { a.soundPool.release(); a.soundPool = null; }
  }
}
