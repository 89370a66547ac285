/*
 * Click handler that leaves the tutorial for a game. It stops auto play if a board exists, starts
 * the game activity with "mode" set to 3, marks the activity as leaving and finishes it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.gmail.blueboxware.set.GameActivity;
import com.gmail.blueboxware.set.R;
import com.gmail.blueboxware.set.TutorialActivity;

public final class TutorialStartClickListener implements View.OnClickListener {
  public final TutorialActivity activity;

  public TutorialStartClickListener(TutorialActivity activity) { this.activity = activity; }

  @Override
  public final void onClick(View view) {
    if (activity.board != null) { activity.board.stopAutoPlay(); }
    Intent intent = new Intent(activity, GameActivity.class);
    intent.putExtra("mode", 3);
    activity.leaving = true;
    activity.startActivity(intent);
    activity.finish();
    // The slide transition takes effect only because it is requested right after startActivity and
    // finish.
    activity.overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_left_out);
  }
}
