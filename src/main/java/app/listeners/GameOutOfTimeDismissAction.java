package app.listeners;

import com.gmail.blueboxware.set.GameActivity;

import app.game.ui.PopupDismissListener;

public class GameOutOfTimeDismissAction extends PopupDismissListener {

    public final GameActivity activity;

    public GameOutOfTimeDismissAction(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // turnReady is set before redealTurn runs, so the redeal sees the turn as ready.
        activity.turnReady = true;
        activity.redealTurn();
    }
}
