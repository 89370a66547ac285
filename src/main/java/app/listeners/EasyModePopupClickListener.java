/*
 * Closes the easy-mode popup, shows all playing-field cards again and resumes the game.
 * activity.currentPopup must be non-null when this is clicked.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.GameActivity;

final public class EasyModePopupClickListener implements View.OnClickListener {

    public final GameActivity activity;

    public EasyModePopupClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.currentPopup.dismiss();
        activity.playingField.showAllCards();
        activity.resumeGame("loadState(): easy mode popup 1");
    }
}
