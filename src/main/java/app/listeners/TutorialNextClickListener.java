/*
 * Advances the tutorial by sliding the current content out to the left and passing a new
 * TutorialChainedSlideTask to slideOutLeft.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.TutorialActivity;

public final class TutorialNextClickListener implements View.OnClickListener {
    public final TutorialActivity activity;

    public TutorialNextClickListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.slideOutLeft(new TutorialChainedSlideTask(this.activity));
    }
}
