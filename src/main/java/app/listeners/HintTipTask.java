/*
 * When the hint tip popup is dismissed, this shows the cards again, resumes play and saves the
 * next tip index under preference key "f".
 */
package app.listeners;

import android.content.SharedPreferences;

import com.gmail.blueboxware.set.GameActivity;

import app.game.ui.PopupDismissListener;

public class HintTipTask extends PopupDismissListener {
    
    public final GameActivity activity;
    public final int tipIndex;

    public HintTipTask(GameActivity activity, int tipIndex) {
        this.activity = activity;
        this.tipIndex = tipIndex;
    }

    @Override
    public void onDismiss() {
        activity.playingField.showAllCards();
        activity.resumeGame("showHintTip()");
        SharedPreferences.Editor editor = activity.preferences.prefs.edit();
        // This stores one past the tip just shown, so tipIndex 0 writes 1. apply() saves in the
        // background without blocking the UI thread.
        editor.putInt("f", tipIndex + 1);
        editor.apply();
    }
}
