package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.HighScoreActivity;

final public class LeaderboardClickListener implements View.OnClickListener {

    public final HighScoreActivity activity;

    public LeaderboardClickListener(HighScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The whole tap is handed to one static call with this activity.
        c.f.b.b_2.Z(activity);
    }
}
