/*
 * Removes one drifting card from the menu's second root group and decrements cardCount. While the
 * menu is still resumed it spawns a replacement card.
 */
package app.listeners;

import com.gmail.blueboxware.set.MenuActivity;

import app.game.ui.CardView;

public final class MenuCardRemover implements Runnable {
    public final MenuActivity activity;
    public final CardView card;

    public MenuCardRemover(MenuActivity activity, CardView card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void run() {
        this.activity.cardCount--;
        this.activity.secondRootGroup.removeView(this.card);
        // After the menu stops being resumed, removals no longer spawn new cards, so the cards run
        // out.
        if (!this.activity.resumed) {
            return;
        }
        this.activity.spawnCard();
    }
}
