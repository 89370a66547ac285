/*
 * Handles taps on the hint icon. While the game is paused it does nothing, and while the meter is
 * short of full it only plays the bass sound. At full it selects two cards of one set on the
 * board, then drains the meter unless mode is 3.
 */
package app.game.ui;

import android.view.View;

import com.gmail.blueboxware.set.GameActivity;

import java.util.HashSet;
import java.util.Iterator;

public final class HintClickListener implements View.OnClickListener {

    public final TimeBar timeBar;

    public HintClickListener(TimeBar timeBar) {
        this.timeBar = timeBar;
    }

    @Override
    public final void onClick(View v) {
        GameActivity activity = timeBar.activity;
        if (activity.paused) {
            return;
        }
        if (activity.timer.getLevel() < 10000) {
            activity.playSound(activity.bassSound);
        } else {
            SetBoardView board = activity.playingField;
            // findSets(true) must find a set here, because next() on an empty result throws.
            HashSet<HashSet<Card>> sets = board.gameState.findSets(true);
            HashSet<Card> set = sets.iterator().next();
            board.clearSelection();
            Iterator<Card> it = set.iterator();
            Card c1 = it.next();
            Card c2 = it.next();
            board.setSelected(c1.toCode());
            board.setSelected(c2.toCode());
            if (activity.mode != 3) {
                activity.timer.setLevelAnimated(0, true, false);
            }
        }
    }
}
