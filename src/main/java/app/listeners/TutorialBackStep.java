/*
 * When its popup is dismissed, this moves the tutorial content one screen width to the left,
 * off-screen, and then has TutorialActivity show the color step.
 */
package app.listeners;

import com.gmail.blueboxware.set.TutorialActivity;

import app.game.ui.PopupDismissListener;

public class TutorialBackStep extends PopupDismissListener {

    public final TutorialActivity activity;

    public TutorialBackStep(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.contentContainer.setTranslationX(-activity.screenWidth);
        TutorialActivity.showColorStep(activity);
    }
}
