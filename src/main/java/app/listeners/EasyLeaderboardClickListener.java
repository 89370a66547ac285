/*
 * Shows the relaxed-mode leaderboard for the high score activity's signed-in account through
 * PlayGamesHelper.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.HighScoreActivity;
import com.gmail.blueboxware.set.R;

import app.play.games.PlayGamesHelper;

/**
 * A SecurityException clears the stored account and recreates the activity. With no account, the
 * activity is simply recreated.
 */
public final class EasyLeaderboardClickListener implements View.OnClickListener {

    public final HighScoreActivity activity;

    public EasyLeaderboardClickListener(HighScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        if (activity.account != null) {
            try {
                // The account is read from the activity on every tap, so an account set after this
                // listener was built is used.
                PlayGamesHelper.showLeaderboard(activity, activity.account, R.string.leaderboard_relaxed);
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
