/*
 * Dismissal calls the static GameActivity.restartTurn on the activity stored at construction, and
 * does nothing else.
 */
package app.listeners;

import app.game.ui.PopupDismissListener;
import com.gmail.blueboxware.set.GameActivity;

public class GameWrongDismissAction extends PopupDismissListener {

    public final GameActivity activity;

    public GameWrongDismissAction(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        GameActivity.restartTurn(activity);
    }
}
