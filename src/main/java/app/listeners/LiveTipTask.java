package app.listeners;

import android.content.SharedPreferences;

import com.gmail.blueboxware.set.GameActivity;

import app.game.ui.PopupDismissListener;

public class LiveTipTask extends PopupDismissListener {
    
    public final GameActivity activity;
    public final int tipIndex;

    public LiveTipTask(GameActivity activity, int tipIndex) {
        this.activity = activity;
        this.tipIndex = tipIndex;
    }

    @Override
    public void onDismiss() {
        activity.playingField.showAllCards();
        // The field is refreshed before the game resumes; the string names the resume caller.
        activity.resumeGame("showLiveTip()");
        SharedPreferences.Editor editor = activity.preferences.prefs.edit();
        // Stores the following index under key "d": dismissing tip 2 saves 3.
        editor.putInt("d", tipIndex + 1);
        editor.apply();
    }
}
