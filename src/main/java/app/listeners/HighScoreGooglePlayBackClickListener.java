/*
 * Click handler that moves the high score activity on with openNextPage, the same call the
 * next-page button handler makes.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.HighScoreActivity;

public final class HighScoreGooglePlayBackClickListener implements View.OnClickListener {

    public final HighScoreActivity activity;

    public HighScoreGooglePlayBackClickListener(HighScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openNextPage();
    }

}
