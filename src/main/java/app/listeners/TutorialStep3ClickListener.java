/*
 * Click handler that slides the tutorial content out to the right, passing a TutorialBackStep to
 * slideOutRight as its callback.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.TutorialActivity;

public final class TutorialStep3ClickListener implements View.OnClickListener {
  public final TutorialActivity activity;

  public TutorialStep3ClickListener(TutorialActivity activity) { this.activity = activity; }

  @Override
  public final void onClick(View view) {
    activity.slideOutRight(new TutorialBackStep(activity));
  }
}
