/*
 * Click handler that flips the stored music setting, shakes and updates the music checkbox, and
 * starts or stops MusicService to match; clicks are dropped while the popup is shown.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.game.ui.ImageUtils;
import app.util.Helpers;
import com.gmail.blueboxware.set.OptionsActivity;
import com.gmail.blueboxware.set.cards.MusicService;

public final class OptionsMusicToggleListener implements View.OnClickListener {

    public final OptionsActivity activity;

    public OptionsMusicToggleListener(OptionsActivity activity) {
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
        ImageUtils.shakeView(activity, activity.musicCheckbox);
        activity.playSound(activity.bubblesSoundId);
        // The new state is the inverse of the stored one: stored true gives false, which is
        // written under key b and sent as the END action.
        boolean musicOn = !activity.preferences.isMusicEnabled();
        Helpers.putBooleanPreference(activity.preferences.prefs, "b", musicOn);
        activity.setCheckIcon(activity.musicCheckbox, musicOn);
        activity.musicEnabled = musicOn;
        if (musicOn) {
            Intent mServiceIntent = new Intent(activity, MusicService.class);
            // MusicService receives the action string through startService; the play and end paths
            // differ only in this action.
            mServiceIntent.setAction("com.example.threesome.PLAY");
            activity.startService(mServiceIntent);
        }
        else {
            Intent mServiceIntent = new Intent(activity, MusicService.class);
            mServiceIntent.setAction("com.example.threesome.END");
            activity.startService(mServiceIntent);
        }
    }

}
