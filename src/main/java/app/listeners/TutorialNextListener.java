/*
 * Click handler that calls slideOutLeft on the tutorial activity, handing it a new
 * TutorialFinalStepTask bound to that same activity.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.TutorialActivity;

public final class TutorialNextListener implements View.OnClickListener {

    public final TutorialActivity activity;

    public TutorialNextListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.slideOutLeft(new TutorialFinalStepTask(activity));
    }

}
