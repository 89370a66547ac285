package app.game.ui;

import android.app.Activity;
import android.view.View;

import com.gmail.blueboxware.set.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * A message popup closed only through its buttons, whose texts and listeners the caller sets, or
 * through Back.
 */
public class TwoButtonPopup extends PopupMessage {

    public final FancyButton firstButton;
    public final FancyButton secondButton;

    public TwoButtonPopup(Activity activity, String headline, String message, String icon, int color, boolean withAnimation) {
        super(activity, headline, message, icon, color, withAnimation, false);
        anchorView.findViewById(R.id.popup_buttons).setVisibility(View.VISIBLE);
        firstButton = anchorView.findViewById(R.id.popup_button1);
        secondButton = anchorView.findViewById(R.id.popup_button2);
    }
}
