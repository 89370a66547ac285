/*
 * Ends the rules part of the tutorial by sliding the current content out to the left and passing a
 * TutorialSlideOutTask to slideOutLeft.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.TutorialActivity;

public final class TutorialStep4Listener implements View.OnClickListener {
    public final TutorialActivity activity;

    public TutorialStep4Listener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.slideOutLeft(new TutorialSlideOutTask(this.activity));
    }
}
