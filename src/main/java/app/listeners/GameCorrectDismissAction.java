/*
 * On popup dismissal, marks the turn ready and only then calls advanceTurn on the stored activity.
 */
package app.listeners;

import app.game.ui.PopupDismissListener;
import com.gmail.blueboxware.set.GameActivity;

public class GameCorrectDismissAction extends PopupDismissListener {

    public final GameActivity activity;

    public GameCorrectDismissAction(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.turnReady = true;
        activity.advanceTurn();
    }
}
