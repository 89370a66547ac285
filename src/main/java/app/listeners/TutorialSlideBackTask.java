/*
 * Dismiss callback that shifts the content container one screen width to the left, out of view,
 * and then shows the intro step again.
 */
package app.listeners;

import app.game.ui.PopupDismissListener;

import com.gmail.blueboxware.set.TutorialActivity;

public class TutorialSlideBackTask extends PopupDismissListener {
  public final TutorialActivity activity;

  public TutorialSlideBackTask(TutorialActivity activity) { super(); this.activity = activity; }

  @Override
  public void onDismiss() {
    activity.contentContainer.setTranslationX(-activity.screenWidth);
    activity.showIntroStep();
  }
}
