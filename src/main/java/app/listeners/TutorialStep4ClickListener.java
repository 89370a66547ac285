/*
 * Click handler that slides the content out to the left, passing a TutorialSlideInTask that then
 * shows the shape-count step.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.TutorialActivity;

public final class TutorialStep4ClickListener implements View.OnClickListener {
  public final TutorialActivity activity;

  public TutorialStep4ClickListener(TutorialActivity activity) { this.activity = activity; }

  @Override
  public final void onClick(View view) {
    activity.slideOutLeft(new TutorialSlideInTask(activity));
  }
}
