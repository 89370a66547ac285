/*
 * Starts the interactive Google sign-in whenever the high score screen's sign-in view is tapped.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.HighScoreActivity;

import app.support.activity.ActivityHelper;

public final class HighScoreSignInClickListener implements View.OnClickListener {

    public final HighScoreActivity activity;

    public HighScoreSignInClickListener(HighScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The sign-in result comes back to this activity through ActivityHelper's request.
        ActivityHelper.startSignIn(activity);
    }

}
