/*
 * Runs when the easy-mode intro popup closes. It reveals every card on the playing field and then
 * resumes the game, passing a tag string to resumeGame.
 */
package app.listeners;

import com.gmail.blueboxware.set.GameActivity;

import app.game.ui.PopupDismissListener;

public class EasyModeDismissAction extends PopupDismissListener {
    public final GameActivity activity;

    public EasyModeDismissAction(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.playingField.showAllCards();
        this.activity.resumeGame("loadState(): easy mode popup 2");
    }
}
