/*
 * Click handler that slides the content out to the right, passing a TutorialSlideBackTask that
 * then returns to the intro step.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.TutorialActivity;

public final class TutorialStep5ClickListener implements View.OnClickListener {
  public final TutorialActivity activity;

  public TutorialStep5ClickListener(TutorialActivity activity) { this.activity = activity; }

  @Override
  public final void onClick(View view) {
    activity.slideOutRight(new TutorialSlideBackTask(activity));
  }
}
