/*
 * Click handler that forwards every tap on its view to the high-score activity's openNextPage. It
 * holds no state of its own.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.HighScoreActivity;

public final class HighScoreNextPageClickListener implements View.OnClickListener {
    public final HighScoreActivity activity;

    public HighScoreNextPageClickListener(HighScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openNextPage();
    }
}
