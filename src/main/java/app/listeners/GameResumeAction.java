/*
 * Passed as the second action of the continue-saved-game prompt in LoadSavedGame. It deletes the
 * saved state, reveals all cards and resumes the fresh game already started.
 */
package app.listeners;

import com.gmail.blueboxware.set.GameActivity;

import app.game.ui.PopupDismissListener;

public class GameResumeAction extends PopupDismissListener {
    public final GameActivity activity;

    public GameResumeAction(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.deleteSavedState();
        this.activity.playingField.showAllCards();
        this.activity.resumeGame("loadState()::popup::3");
    }
}
