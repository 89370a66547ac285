package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.HighScoreActivity;
import com.gmail.blueboxware.set.R;

/**
 * A SecurityException clears the stored account and recreates the activity. With no account, the
 * activity is simply recreated.
 */
public final class HighScoreSignInListener implements View.OnClickListener {

    public final HighScoreActivity activity;

    public HighScoreSignInListener(HighScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        if (activity.account != null) {
            try {
                c.f.b.b_2.W(activity, activity.account, R.string.leaderboard_relaxed);
            }
            catch (SecurityException e) {
                activity.account = null;
                activity.recreate();
            }
        }
        else {
            activity.recreate();
        }


    }

}
