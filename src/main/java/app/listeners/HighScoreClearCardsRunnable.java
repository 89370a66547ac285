/*
 * Cancels animations on every child of the high-score root view, removes the CardView children and
 * resets spawnCount to zero.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.HighScoreActivity;

import app.game.ui.CardView;

public final class HighScoreClearCardsRunnable implements Runnable {
    public final HighScoreActivity activity;

    public HighScoreClearCardsRunnable(HighScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int childCount = this.activity.realRootView.getChildCount();
        // Children are copied first because removing views while indexing getChildAt would shift
        // later indices and skip views.
        View[] childViews = new View[childCount];
        for (int i = 0; i < childCount; i++) {
            childViews[i] = this.activity.realRootView.getChildAt(i);
        }
        for (int i = 0; i < childCount; i++) {
            View v = childViews[i];
            // Both the property animator and any view animation are stopped; non-card children
            // stay in place.
            v.animate().cancel();
            v.clearAnimation();
            if (v instanceof CardView) {
                this.activity.realRootView.removeView(v);
            }
        }
        this.activity.spawnCount = 0;
    }
}
