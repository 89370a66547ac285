/*
 * Dismiss callback that chains two moves. It slides the content out to the left and passes a
 * second callback. When that callback fires, it shifts the container one screen width right and
 * shows the colour step.
 */
package app.listeners;

import app.game.ui.PopupDismissListener;

import com.gmail.blueboxware.set.TutorialActivity;

public class TutorialChainedSlideTask extends PopupDismissListener {
  public final TutorialActivity activity;

  public TutorialChainedSlideTask(TutorialActivity activity) { super(); this.activity = activity; }

  @Override
  public void onDismiss() {
    activity.slideOutLeft(new PopupDismissListener() {
      @Override
      public void onDismiss() {
        activity.contentContainer.setTranslationX(activity.screenWidth);
        TutorialActivity.showColorStep(activity);
      }
    });
  }
}
