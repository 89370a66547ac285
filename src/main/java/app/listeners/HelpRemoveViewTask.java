/*
 * Runnable that ends one floating help card: it lowers the activity's animationCount, removes that
 * card from realRootView and, while the activity is resumed, spawns a replacement card.
 */
package app.listeners;

import app.game.ui.CardView;
import com.gmail.blueboxware.set.HelpActivity;

public final class HelpRemoveViewTask implements Runnable {

    public final HelpActivity activity;

    public final CardView helpView;

    public HelpRemoveViewTask(HelpActivity activity, CardView helpView) {
        this.activity = activity;
        this.helpView = helpView;
    }

    public final void run() {
        activity.animationCount --;
        activity.realRootView.removeView(helpView);
        if (activity.resumed) {
            activity.spawnFloatingCard();
        }
    }

}
