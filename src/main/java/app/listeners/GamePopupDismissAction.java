/*
 * Closes the activity's current popup and shows the hint popup. LoadSavedGame attaches it as the
 * dismiss listener of the practice-mode welcome popup.
 */
package app.listeners;

import com.gmail.blueboxware.set.GameActivity;

import app.game.ui.PopupDismissListener;

public class GamePopupDismissAction extends PopupDismissListener {
    public final GameActivity activity;

    public GamePopupDismissAction(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.currentPopup.dismiss();
        this.activity.showHintPopup();
    }
}
