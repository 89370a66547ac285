/*
 * Forwards every click on the view it is attached to into the popup's onButtonPressed handler.
 */
package app.game.ui;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final SingleButtonPopup panel;

    public ActionClickListener(SingleButtonPopup panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.onButtonPressed();
    }
}
