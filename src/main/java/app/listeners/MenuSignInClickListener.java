/*
 * Handles a tap on the menu's sign-in icon. It shakes the icon, plays a sound and opens a
 * two-button popup asking whether to sign in with Google Play. The confirm and decline buttons
 * each get their own listener. The popup is stored in activity.quitPopup, which also blocks repeat
 * taps while it is showing.
 */
package app.listeners;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.gmail.blueboxware.set.MenuActivity;
import com.gmail.blueboxware.set.R;
import com.gmail.blueboxware.set.cards.autofittextview.AutofitTextView;

import app.game.ui.ImageUtils;
import app.game.ui.TwoButtonPopup;

final public class MenuSignInClickListener implements View.OnClickListener {

    public final MenuActivity activity;
    public final AutofitTextView view;

    public MenuSignInClickListener(MenuActivity activity, AutofitTextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View signInView) {

        // While quitDisabled is set, for example during the privacy popup, a tap does nothing at
        // all, not even the shake.
        if (activity.quitDisabled) { return; }

        Typeface font = ImageUtils.defaultTypeface;

        Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake_right);

        view.startAnimation(shakeAnimation);

        // A tap while a popup is open still shakes the icon but does not open a second popup.
        if (activity.quitPopup != null && activity.quitPopup.isShown()) { return; }

        activity.playSound(activity.bubblesSoundId);

        float size = activity.getResources().getDimension(R.dimen.font_medium);
        // Narrow screens use the small font for both buttons. For example, a 320dp-wide screen
        // uses font_small and a 360dp one uses font_medium.
        if (activity.getResources().getConfiguration().screenWidthDp < 350) {
            size = activity.getResources().getDimension(R.dimen.font_small);
        }
        TwoButtonPopup popup = new TwoButtonPopup(activity,
                "Sign In?",
                "Do you want to sign in with Google Play to participate in Global Leaderboards and unlock Achievements?",
                "\ue686",
                activity.getResources().getColor(R.color.blue),
                true);
        activity.quitPopup = popup;

        MenuSignInConfirmListener listener = new MenuSignInConfirmListener(activity);
        popup.firstButton.setTextSizeDP((int) size);
        popup.firstButton.setText("Sign In");
        popup.firstButton.setOnClickListener(listener);

        MenuSignInDeclineListener secondListener = new MenuSignInDeclineListener(activity);
        popup.secondButton.setTextSizeDP((int) size);
        popup.secondButton.setText("Not now");
        popup.secondButton.setOnClickListener(secondListener);

        popup.setWidthPercent(95);
        popup.show();
    }
}
