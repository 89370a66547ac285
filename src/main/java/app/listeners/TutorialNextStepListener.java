/*
 * Click handler that calls slideOutLeft on the tutorial activity with a new TutorialStep2Task
 * built for that same activity.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.TutorialActivity;

public final class TutorialNextStepListener implements View.OnClickListener {

    public final TutorialActivity activity;

    public TutorialNextStepListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.slideOutLeft(new TutorialStep2Task(activity));
    }

}
