/*
 * Click handler that closes the activity's current popup, shows every card, resumes the game with
 * a label string and stops the timer's pulsing.
 */
package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.GameActivity;

public final class GameHintPopupClickListener implements View.OnClickListener {
    public final GameActivity activity;

    public GameHintPopupClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.currentPopup.dismiss();
        this.activity.playingField.showAllCards();
        this.activity.resumeGame("loadState(): easy mode popup p1");
        this.activity.timer.setPulsing(false);
    }
}
