package app.game.ui;

import android.app.Activity;
import android.view.View;

/**
 * A popup with one button, which closes it unless the caller gives the button another listener.
 */
public class SingleButtonPopup extends TwoButtonPopup {

    public SingleButtonPopup(Activity activity, String headline, String message, String icon, int color, String buttonText, boolean withAnimation) {
        super(activity, headline, message, icon, color, withAnimation);
        secondButton.setVisibility(View.GONE);
        firstButton.setText(buttonText);
        firstButton.setOnClickListener(new ActionClickListener(this));
    }

    public void onButtonPressed() {
        dismiss();
    }
}
