/*
 * Runnable that stops animation on every direct child of the help activity's realRootView, removes
 * the CardView children and resets the activity's animation count to zero.
 */
package app.listeners;

import android.view.View;

import app.game.ui.CardView;
import com.gmail.blueboxware.set.HelpActivity;

public final class HelpClearViewsTask implements Runnable {

    public final HelpActivity activity;

    public HelpClearViewsTask(HelpActivity activity) {
        this.activity = activity;
    }

    public final void run() {

        // Children are copied out first because removeView shifts later indices, so removing while
        // indexing would skip views.
        View[] views = new View[activity.realRootView.getChildCount()];

        for (int idx = 0; idx < views.length; idx ++) {
            views[idx] = activity.realRootView.getChildAt(idx);
        }

        for (View view : views) {

            view.animate().cancel();
            view.clearAnimation();
            if (view instanceof CardView) {
                activity.realRootView.removeView(view);
            }
        }

        activity.animationCount = 0;

    }

}
