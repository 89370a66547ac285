package app.listeners;

import app.game.ui.PopupDismissListener;
import com.gmail.blueboxware.set.GameActivity;

public class GameEndPopup extends PopupDismissListener {

    public final GameActivity activity;

    public GameEndPopup(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.turnReady = true;
        activity.advanceTurn();
    }
}
