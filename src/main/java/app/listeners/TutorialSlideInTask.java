/*
 * Dismiss callback that shifts the content container one screen width to the right, out of view,
 * and then shows the shape-count step.
 */
package app.listeners;

import app.game.ui.PopupDismissListener;

import com.gmail.blueboxware.set.TutorialActivity;

public class TutorialSlideInTask extends PopupDismissListener {
  public final TutorialActivity activity;

  public TutorialSlideInTask(TutorialActivity activity) { super(); this.activity = activity; }

  @Override
  public void onDismiss() {
    activity.contentContainer.setTranslationX(activity.screenWidth);
    TutorialActivity.showShapeCountStep(activity);
  }
}
