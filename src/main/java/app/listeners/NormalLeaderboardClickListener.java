/*
 * Shows the timed leaderboard for the signed-in account on the high-score screen. With no account,
 * the activity is recreated instead.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.HighScoreActivity;
import com.gmail.blueboxware.set.R;

import app.play.games.PlayGamesHelper;

public final class NormalLeaderboardClickListener implements View.OnClickListener {
    public final HighScoreActivity activity;

    public NormalLeaderboardClickListener(HighScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.account != null) {
            try {
                PlayGamesHelper.showLeaderboard(this.activity, this.activity.account, R.string.leaderboard_timed);
            } catch (SecurityException e) {
                this.activity.account = null;
                this.activity.recreate();
            }
        } else {
            this.activity.recreate();
        }
    }
}
