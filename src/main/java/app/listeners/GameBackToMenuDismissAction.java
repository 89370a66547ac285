/*
 * On dismissal, shows every card again and then resumes the game, passing resumeGame its own label
 * string for this caller.
 */
package app.listeners;

import app.game.ui.PopupDismissListener;
import com.gmail.blueboxware.set.GameActivity;

public class GameBackToMenuDismissAction extends PopupDismissListener {

    public final GameActivity activity;

    public GameBackToMenuDismissAction(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.playingField.showAllCards();
        activity.resumeGame("backToMenuDialog()::popup::3");
    }
}
