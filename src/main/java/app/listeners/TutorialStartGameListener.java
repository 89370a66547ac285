/*
 * Click handler that leaves the tutorial: it stops the board's auto-play if a board exists, then
 * starts GameActivity with mode 2 on a first-time run or MenuActivity otherwise, and finishes the
 * tutorial.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.gmail.blueboxware.set.GameActivity;
import com.gmail.blueboxware.set.MenuActivity;
import com.gmail.blueboxware.set.R;
import com.gmail.blueboxware.set.TutorialActivity;

public final class TutorialStartGameListener implements View.OnClickListener {

    public final TutorialActivity activity;

    public TutorialStartGameListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        if (activity.board != null) {
            activity.board.stopAutoPlay();
        }

        if (activity.firstTime) {
            Intent intent = new Intent(activity, GameActivity.class);
            intent.putExtra("mode", 2);
            // leaving is set before each startActivity call; both routes then share the finish and
            // slide-left transition below.
            activity.leaving = true;
            activity.startActivity(intent);
        }
        else {
            activity.leaving = true;
            activity.startActivity(new Intent(activity, MenuActivity.class));
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_left_out);
    }

}
