/*
 * Dismiss callback that stops the board's auto play if a board exists. It then shifts the content
 * one screen width right and shows the pairing step.
 */
package app.listeners;

import app.game.ui.PopupDismissListener;

import com.gmail.blueboxware.set.TutorialActivity;

public class TutorialSlideOutTask extends PopupDismissListener {
  public final TutorialActivity activity;

  public TutorialSlideOutTask(TutorialActivity activity) { super(); this.activity = activity; }

  @Override
  public void onDismiss() {
    if (activity.board != null) { activity.board.stopAutoPlay(); }
    activity.contentContainer.setTranslationX(activity.screenWidth);
    TutorialActivity.showPairingStep(activity);
  }
}
