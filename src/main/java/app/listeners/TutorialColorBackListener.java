/*
 * Goes one tutorial step back: the content slides out to the right, then
 * TutorialShapeCountBackStep shows the shape count step from the left.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.TutorialActivity;

public final class TutorialColorBackListener implements View.OnClickListener {

    public final TutorialActivity activity;

    public TutorialColorBackListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.slideOutRight(new TutorialShapeCountBackStep(activity));
    }

}
