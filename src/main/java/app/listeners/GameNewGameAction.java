/*
 * Dismiss action that saves the game state, passing true to saveState. It then returns the player
 * to the menu through the activity's goToMenu.
 */
package app.listeners;

import com.gmail.blueboxware.set.GameActivity;

import app.game.ui.PopupDismissListener;

public class GameNewGameAction extends PopupDismissListener {
    public final GameActivity activity;

    public GameNewGameAction(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.saveState(true);
        this.activity.goToMenu();
    }
}
