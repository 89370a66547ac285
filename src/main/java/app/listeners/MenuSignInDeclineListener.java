/*
 * Closes the menu's sign-in prompt without signing in, and saves nothing about the refusal.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.MenuActivity;

public final class MenuSignInDeclineListener implements View.OnClickListener {

    public final MenuActivity activity;

    public MenuSignInDeclineListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // quitPopup must be non-null here, otherwise the tap throws.
        activity.quitPopup.dismiss();
    }

}
