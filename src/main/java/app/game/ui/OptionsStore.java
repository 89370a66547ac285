/*
 * Reads game options from the app's private shared preferences file named options, each option
 * stored under a one-letter key, and writes the sign-in declined flag through Helpers.
 */
package app.game.ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.Helpers;

public class OptionsStore {

    //preference keys
    public static final String HIGH_CONTRAST = "n";
    public static final String NEW_PLAYER = "h";
    public static final String MUSIC_ENABLED = "b";
    public static final String SOUND_ENABLED = "c";
    public static final String SIGN_IN_DECLINED = "j";
    public static final String SAVED_LEVEL = "l";

    public final SharedPreferences prefs;

    public OptionsStore(Context context) {
        prefs = context.getSharedPreferences("options", Context.MODE_PRIVATE);
    }

    /**
     * Each boolean option reads true when it was never written, so a fresh install starts with all
     * of them on; the saved level starts at 0.
     */
    public boolean isHighContrast() { return prefs.getBoolean(HIGH_CONTRAST, true); }
    public boolean isNewPlayer() { return prefs.getBoolean(NEW_PLAYER, true); }
    public boolean isMusicEnabled() { return prefs.getBoolean(MUSIC_ENABLED, true); }
    public boolean isSoundEnabled() { return prefs.getBoolean(SOUND_ENABLED, true); }
    public int getSavedLevel() { return prefs.getInt(SAVED_LEVEL, 0); }

    /**
     * The flag is stored under SIGN_IN_DECLINED with the value passed in.
     */
    public void setSignInDeclined(boolean declined) {
        Helpers.putBooleanPreference(prefs, SIGN_IN_DECLINED, declined);
    }
}
