/*
 * Toggles high-contrast mode from the options screen. It saves the new value, copies it into the
 * static flag that ImageUtils reads, and updates the checkbox icon. When the mode is switched on,
 * a popup explains what it does.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.OptionsActivity;
import com.gmail.blueboxware.set.R;

import app.game.ui.ImageUtils;
import app.game.ui.OptionsStore;
import app.game.ui.SingleButtonPopup;
import app.util.Helpers;

final public class ContrastModeClickListener implements View.OnClickListener {

    public final OptionsActivity activity;

    public ContrastModeClickListener(OptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // Clicks are ignored while an options popup is visible, so the setting cannot change
        // behind an open dialog.
        if (activity.popup != null && activity.popup.isShown()) { return; }

        ImageUtils.shakeView(activity, activity.contrastCheckbox);
        activity.playSound(activity.bubblesSoundId);
        activity.highContrast = !activity.highContrast;
        Helpers.putBooleanPreference(activity.preferences.prefs, OptionsStore.HIGH_CONTRAST, activity.highContrast);
        // ImageUtils keeps its own static copy of the flag, so it must be updated together with
        // the activity field and the stored preference.
        ImageUtils.highContrast = activity.highContrast;

        activity.setCheckIcon(activity.contrastCheckbox, activity.highContrast);

        // The popup appears only when the mode is turned on. Turning it off gives no popup.
        if (activity.highContrast) {
            activity.popup = new SingleButtonPopup(activity,
                    "Contrast Mode",
                    "Makes it easier to see the difference between the different types of fillings.",
                    "\ue684",
                    activity.getResources().getColor(R.color.blue),
                    "Oke",
                    activity.created);
            activity.popup.setWidthPercent(95);
            activity.popup.show();
        }

    }
}
