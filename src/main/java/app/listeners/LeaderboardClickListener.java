/*
 * On click, shows every Play Games leaderboard by passing the high-score activity to
 * PlayGamesHelper.showAllLeaderboards.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.HighScoreActivity;

import app.play.games.PlayGamesHelper;

final public class LeaderboardClickListener implements View.OnClickListener {

    public final HighScoreActivity activity;

    public LeaderboardClickListener(HighScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlayGamesHelper.showAllLeaderboards(activity);
    }
}
