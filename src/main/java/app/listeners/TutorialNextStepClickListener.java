/*
 * Click handler that slides the tutorial content out to the right, passing a
 * TutorialNestedSlideTask that then shows the pairing step.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.TutorialActivity;

public final class TutorialNextStepClickListener implements View.OnClickListener {
  public final TutorialActivity activity;

  public TutorialNextStepClickListener(TutorialActivity activity) { this.activity = activity; }

  @Override
  public final void onClick(View view) {
    activity.slideOutRight(new TutorialNestedSlideTask(activity));
  }
}
