/*
 * Click handler for a popup button. It closes the activity's current popup first and then runs the
 * supplied dismiss action, so currentPopup must be non-null when the click arrives.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.GameActivity;

import app.game.ui.PopupDismissListener;

public final class GameActionConfirmListener implements View.OnClickListener {
    public final GameActivity activity;
    public final PopupDismissListener action;

    public GameActionConfirmListener(GameActivity activity, PopupDismissListener action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        this.activity.currentPopup.dismiss();
        this.action.onDismiss();
    }
}
