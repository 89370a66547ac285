/*
 * Removes one floating card from the high-score screen's root view and decrements the activity's
 * spawn count. While the activity is still resumed it spawns another floater, so the floaters keep
 * running.
 */
package app.listeners;

import com.gmail.blueboxware.set.HighScoreActivity;

import app.game.ui.CardView;

public final class HighScoreCardRemover implements Runnable {
    public final HighScoreActivity activity;
    public final CardView card;

    public HighScoreCardRemover(HighScoreActivity activity, CardView card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void run() {
        this.activity.spawnCount--;
        this.activity.realRootView.removeView(this.card);
        // Once the activity is no longer resumed, no replacement is spawned and the chain of
        // floaters ends.
        if (!this.activity.resumed) {
            return;
        }
        this.activity.spawnFloater();
    }
}
