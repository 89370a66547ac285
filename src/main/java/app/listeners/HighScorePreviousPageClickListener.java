/*
 * Keeps the activity it was built with and forwards every click, whatever view was clicked, to
 * that activity's openPreviousPage.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.HighScoreActivity;

/**
 * Button handler that shows the previous high score page.
 */
public final class HighScorePreviousPageClickListener implements View.OnClickListener {
    public final HighScoreActivity activity;

    public HighScorePreviousPageClickListener(HighScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openPreviousPage();
    }
}
