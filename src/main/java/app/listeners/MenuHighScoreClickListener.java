/*
 * Opens the high-score screen from the menu. When no quit popup is showing and quitting is not
 * disabled, it plays the bubbles sound, sets launchingGame, starts HighScoreActivity, finishes the
 * menu and slides right.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.gmail.blueboxware.set.HighScoreActivity;
import com.gmail.blueboxware.set.MenuActivity;
import com.gmail.blueboxware.set.R;

public final class MenuHighScoreClickListener implements View.OnClickListener {
    public final MenuActivity activity;

    public MenuHighScoreClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null quitPopup counts as not shown, so the tap proceeds.
        if (this.activity.quitPopup == null || !this.activity.quitPopup.isShown()) {
            // When quitDisabled is set, the tap is ignored entirely.
            if (!this.activity.quitDisabled) {
                this.activity.playSound(this.activity.bubblesSoundId);
                Intent i = new Intent(this.activity, HighScoreActivity.class);
                this.activity.launchingGame = true;
                this.activity.startActivity(i);
                this.activity.finish();
                // The custom slide applies only because it is called immediately after
                // startActivity and finish.
                this.activity.overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_right_out);
            }
        }
    }
}
