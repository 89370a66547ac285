/*
 * Finishes setting up the main menu once its views exist. It turns the sign-in and options buttons
 * into square icon buttons, and hides sign-in when an account is already present. While the stored
 * privacy flag is still set, it also opens a one-button privacy popup that blocks quitting. Both
 * buttons take their width from the sign-in button's measured height, so this task must run after
 * that button has been measured.
 */
package app.listeners;

import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gmail.blueboxware.set.MenuActivity;
import com.gmail.blueboxware.set.R;
import com.gmail.blueboxware.set.cards.autofittextview.AutofitTextView;

import app.game.ui.ImageUtils;
import app.game.ui.SingleButtonPopup;
import app.game.ui.TwoButtonPopup;

final public class MenuSetupTask implements Runnable {

    public final MenuActivity activity;

    public MenuSetupTask(MenuActivity activity) {
        this.activity = activity;
    }

    public final void run() {

        AutofitTextView signInButton = activity.findViewById(R.id.menu_sign_in_button);
        // the sign-in icon font is loaded once and cached
        if (ImageUtils.fallbackTypeface == null) {
            ImageUtils.fallbackTypeface = Typeface.createFromAsset(activity.getAssets(), "c.ttf");
        }
        signInButton.setTypeface(ImageUtils.fallbackTypeface);
        signInButton.setText("\ue900");
        // The width equals the measured height and the height fills the parent, which gives a
        // square button. getMeasuredHeight() is zero before measurement, and that would collapse
        // the button.
        int size = signInButton.getMeasuredHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT);
        signInButton.setLayoutParams(params);

        // With an account already present, the button keeps its space but becomes invisible, so
        // the row does not shift. Otherwise, a click opens the sign-in prompt.
        if (activity.signInAccount != null) {
            signInButton.setVisibility(View.INVISIBLE);
        } else {
            signInButton.setOnClickListener(new MenuSignInClickListener(activity, signInButton));
        }

        AutofitTextView configButton = activity.findViewById(R.id.menu_config_button);
        Typeface font = ImageUtils.getIconTypeface(activity);
        configButton.setTypeface(font);
        configButton.setText("\ue62b");
        // The options button reuses the sign-in button's height, so both icon buttons end up the
        // same width.
        size = signInButton.getMeasuredHeight();
        params = new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT);
        configButton.setLayoutParams(params);

        configButton.setOnClickListener(new MenuOptionsClickListener(activity));

        // the privacy policy popup is shown until it has been accepted
        if (activity.settings.prefs.getBoolean("i", true)) {

            // SingleButtonPopup is a TwoButtonPopup, so it can be stored in quitPopup. The menu's
            // sign-in click checks that same field before opening its own popup.
            TwoButtonPopup popup = new SingleButtonPopup(
                    activity,
                    "Welcome!",
                    "Please take a moment to review our <a href=\"https://policy.example/\">Privacy Policy</a> and click Accept to accept this Privacy Policy.",
                    "\ue684",
                    activity.getResources().getColor(R.color.blue),
                    "Accept",
                    activity.cardsSpawned);
            activity.quitPopup = popup;
            MenuPrivacyAcceptListener listener = new MenuPrivacyAcceptListener(activity);
            popup.firstButton.setText("Accept");
            popup.firstButton.setOnClickListener(listener);
            // The second message view gets LinkMovementMethod so that the policy link inside the
            // HTML message can be tapped.
            TextView description2 = activity.quitPopup.anchorView.findViewById(R.id.popup_message_text2);
            description2.setMovementMethod(LinkMovementMethod.getInstance());
            View popupMainPane = activity.quitPopup.anchorView.findViewById(R.id.popop_main_pane);
            popupMainPane.setBackground(ContextCompat.getDrawable(activity, R.drawable.popup_background_solid));
            activity.quitPopup.setWidthPercent(95);
            activity.quitPopup.show();
            // While quitDisabled is set, the sign-in click listener returns at once, so no other
            // menu popup can open over this one.
            activity.quitDisabled = true;

        }

    }
}
