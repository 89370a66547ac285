/*
 * Click handler for the practice welcome popup's button. It closes the current popup and shows the
 * hint popup, taking the same steps as GamePopupDismissAction.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.GameActivity;

public final class GameStartClickListener implements View.OnClickListener {
    public final GameActivity activity;

    public GameStartClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.currentPopup.dismiss();
        this.activity.showHintPopup();
    }
}
