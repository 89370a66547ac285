/*
 * Opens the options screen from the menu. When no quit popup is showing and quitting is not
 * disabled, it plays the bubbles sound, sets launchingGame, starts OptionsActivity, finishes the
 * menu and slides right.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.gmail.blueboxware.set.MenuActivity;
import com.gmail.blueboxware.set.OptionsActivity;
import com.gmail.blueboxware.set.R;

public final class MenuOptionsClickListener implements View.OnClickListener {
    public final MenuActivity activity;

    public MenuOptionsClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null quitPopup is treated as not showing.
        if (this.activity.quitPopup == null || !this.activity.quitPopup.isShown()) {
            // While quitDisabled is set, taps do nothing.
            if (!this.activity.quitDisabled) {
                this.activity.playSound(this.activity.bubblesSoundId);
                Intent i = new Intent(this.activity, OptionsActivity.class);
                this.activity.launchingGame = true;
                this.activity.startActivity(i);
                this.activity.finish();
                // This must directly follow startActivity and finish for the slide to replace the
                // default transition.
                this.activity.overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_right_out);
            }
        }
    }
}
