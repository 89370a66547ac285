package app.listeners;

import app.game.ui.PopupDismissListener;
import com.gmail.blueboxware.set.GameActivity;

public class GameBackToMenuPopup extends PopupDismissListener {

    public final GameActivity activity;

    public GameBackToMenuPopup(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.playingField.showAllCards();
        activity.resumeGame("backToMenuDialog()::popup::2");
    }
}
