package app.game.ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.Helpers;

/**
 * Preferences are stored under single-letter keys. Changing a key's value orphans what is already
 * saved under the old one.
 */
public class OptionsStore {

    //preference keys
    public static final String MUSIC_ENABLED = "n";
    public static final String VIBRATION_ENABLED = "h";
    public static final String SOUND_ENABLED = "b";
    public static final String HINTS_ENABLED = "c";
    public static final String SHOW_TUTORIAL = "j";
    public static final String SAVED_LEVEL = "l";

    public final SharedPreferences prefs;

    public OptionsStore(Context context) {
        // Every instance reads and writes the same private "options" file.
        prefs = context.getSharedPreferences("options", Context.MODE_PRIVATE);
    }

    /**
     * Missing flags default to true and a missing level to 0.
     */
    public boolean isMusicEnabled() { return prefs.getBoolean(MUSIC_ENABLED, true); }
    public boolean isVibrationEnabled() { return prefs.getBoolean(VIBRATION_ENABLED, true); }
    public boolean isSoundEnabled() { return prefs.getBoolean(SOUND_ENABLED, true); }
    public boolean isHintsEnabled() { return prefs.getBoolean(HINTS_ENABLED, true); }
    public int getSavedLevel() { return prefs.getInt(SAVED_LEVEL, 0); }

    /**
     * The flag is stored under SHOW_TUTORIAL with the value passed in.
     */
    public void setFirstRunDone(boolean done) {
        Helpers.putBooleanPreference(prefs, SHOW_TUTORIAL, done);
    }
}
