/*
 * Popup dismiss callback that moves the tutorial content container one screen width to the right,
 * then asks the activity to show the final step.
 */
package app.listeners;

import app.game.ui.PopupDismissListener;
import com.gmail.blueboxware.set.TutorialActivity;

public class TutorialFinalStepTask extends PopupDismissListener {

    public final TutorialActivity activity;

    public TutorialFinalStepTask(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.contentContainer.setTranslationX(activity.screenWidth);
        activity.showFinalStep();
    }
}
