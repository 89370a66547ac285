package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.TutorialActivity;

public final class TutorialStep3Listener2 implements View.OnClickListener {

    public final TutorialActivity activity;

    public TutorialStep3Listener2(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.slideOutRight(new TutorialExitStep(activity));
    }

}
