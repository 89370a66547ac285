/*
 * Click handler on the options screen that opens AboutActivity with a slide-right transition,
 * after recording aboutItem as the placeholder view and playing the bubbles sound.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.game.ui.OptionsStore;
import com.gmail.blueboxware.set.AboutActivity;
import com.gmail.blueboxware.set.OptionsActivity;
import com.gmail.blueboxware.set.R;

public final class OptionsAboutListener implements View.OnClickListener {

    public final OptionsActivity activity;

    public OptionsAboutListener(OptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored while the popup is shown. A null popup counts as not shown.
        if (activity.popup != null) {
            if (activity.popup.isShown()) {
                return;
            }
        }

        activity.placeholderView = activity.aboutItem;
        activity.playSound(activity.bubblesSoundId);
        // settings are read here, results unused
        OptionsStore preferences = activity.preferences;
        preferences.isHighContrast();
        preferences.isMusicEnabled();
        preferences.prefs.getInt("e", 0);
        preferences.prefs.getInt("d", 0);
        preferences.prefs.getInt("f", 0);
        preferences.isNewPlayer();
        preferences.prefs.getBoolean("i", true);
        preferences.prefs.getBoolean("j", true);
        preferences.isSoundEnabled();
        preferences.getSavedLevel();
        Intent i = new Intent(activity, AboutActivity.class);
        // leavingToMenu is raised before startActivity; unlike the menu listeners, the options
        // activity is not finished here, so it stays behind AboutActivity.
        activity.leavingToMenu = true;
        activity.startActivity(i);
        // overridePendingTransition must come right after startActivity for the slide-right
        // animation to apply to this launch.
        activity.overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_right_out);
    }

}
