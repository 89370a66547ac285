/*
 * Clears the menu's card layer by cancelling every child's animations, removing the CardView
 * children and zeroing cardCount. It then frees the sound pool.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.MenuActivity;

import app.game.ui.CardView;

public final class MenuClearCardsRunnable implements Runnable {
    public final MenuActivity activity;

    public MenuClearCardsRunnable(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int childCount = this.activity.secondRootGroup.getChildCount();
        // The children are snapshotted into an array so that removing views does not shift the
        // indices still being visited.
        View[] childViews = new View[childCount];
        for (int i = 0; i < childCount; i++) {
            childViews[i] = this.activity.secondRootGroup.getChildAt(i);
        }
        for (int i = 0; i < childCount; i++) {
            View v = childViews[i];
            // Both animator styles are stopped on every child, including the non-card views that
            // remain.
            v.animate().cancel();
            v.clearAnimation();
            if (v instanceof CardView) {
                this.activity.secondRootGroup.removeView(v);
            }
        }
        this.activity.cardCount = 0;
        // The pool is released only when sound is enabled and a pool exists, and the field is
        // nulled so a second run skips the release.
        if (this.activity.soundEnabled && this.activity.soundPool != null) {
            this.activity.soundPool.release();
            this.activity.soundPool = null;
        }
    }
}
