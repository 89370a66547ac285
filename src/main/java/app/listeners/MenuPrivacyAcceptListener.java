/*
 * Accepts the privacy popup on the menu: it hides the popup, saves the choice and unlocks the menu
 * buttons.
 */
package app.listeners;

import android.view.View;

import app.util.Helpers;
import com.gmail.blueboxware.set.MenuActivity;

public final class MenuPrivacyAcceptListener implements View.OnClickListener {

    public final MenuActivity activity;

    public MenuPrivacyAcceptListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Stores false under "i". Clearing quitDisabled lets MenuHowToPlayClickListener respond to clicks
        // again.
        activity.quitPopup.dismiss();
        Helpers.putBooleanPreference(activity.settings.prefs, "i", false);
        // The play buttons also check quitDisabled, so they respond again too.
        activity.quitDisabled = false;
    }

}
