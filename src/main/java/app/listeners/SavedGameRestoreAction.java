/*
 * Restores a SavedGame into the running game activity when the continue prompt's restore action
 * runs. It copies score, level, lives, set count, tip flags and hint level into the activity and
 * updates the scoreboard and timer. It then lays out the saved cards, re-marks the heart, hint and
 * bonus cards, resumes play and restarts the countdown from the saved elapsed time. A "Game
 * loaded" popup follows, and dismissing it reveals the cards and resumes again.
 */
package app.listeners;

import com.gmail.blueboxware.set.GameActivity;
import com.gmail.blueboxware.set.R;

import app.game.ui.PopupDismissListener;
import app.game.ui.SavedGame;
import app.game.ui.SetBoardView;

public class SavedGameRestoreAction extends PopupDismissListener {
    public final GameActivity activity;
    public final SavedGame state;

    public SavedGameRestoreAction(GameActivity activity, SavedGame state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onDismiss() {
        this.activity.score = this.state.score;
        this.activity.level = this.state.level;
        this.activity.lives = this.state.lives;
        this.activity.setCount = this.state.setCount;
        // The local named score holds the saved hintLevel and is used only by the timer call
        // below.
        int score = this.state.hintLevel;
        this.activity.hasShownHintTip = this.state.hasShownHintTip;
        this.activity.hasShownBonusTip = this.state.hasShownBonusTip;
        this.activity.hasShownLiveTip = this.state.hasShownLiveTip;
        this.activity.comeBackKid = this.state.comeBackKid;
        this.activity.scoreboard.flipmeter.setValue(this.activity.score, false);
        this.activity.scoreboard.setLevelText(this.activity.level, false);
        this.activity.scoreboard.setLives(this.activity.lives, false);
        // maxLevel is set to 5 before setLevelProgress receives the saved set count.
        this.activity.scoreboard.maxLevel = 5;
        this.activity.scoreboard.setLevelProgress(this.activity.setCount);
        this.activity.timer.setLevelAnimated(score, false, false);
        // Cards are placed first, because the markers below index board.cardGrid directly.
        this.activity.playingField.setCards(this.state.cards);
        // The started flag gates the heart marker; heartX and heartY index cardGrid as [x][y] and
        // must fall inside the grid that setCards built.
        if (this.state.started) {
            SetBoardView board = this.activity.playingField;
            board.cardGrid[this.state.heartX][this.state.heartY].setHasHeart(true);
            board.heartCard = board.cardGrid[this.state.heartX][this.state.heartY];
        }

        // The paused flag gates the hint marker, which is set on the card and also recorded as
        // board.hintCard.
        if (this.state.paused) {
            SetBoardView board = this.activity.playingField;
            board.cardGrid[this.state.hintX][this.state.hintY].setHasHint(true);
            board.hintCard = board.cardGrid[this.state.hintX][this.state.hintY];
        }

        // The finished flag gates the bonus marker and the saved multiplier; without it the
        // multiplier keeps its current value.
        if (this.state.finished) {
            SetBoardView board = this.activity.playingField;
            board.cardGrid[this.state.bonusX][this.state.bonusY].setHasBonus(true);
            board.bonusCard = board.cardGrid[this.state.bonusX][this.state.bonusY];
            this.activity.multiplier = this.state.multiplier;
        }

        this.activity.resumeGame("loadState()::popup::1");
        // The second argument is the saved elapsed time less 1000, e.g. a saved 61000 passes 60000.
        this.activity.timer.startCountdown(this.activity.getTimeLimit(this.activity.level), this.state.elapsed - 1000, "loadState()");
        // Play resumes only after the countdown has been restarted with the restored level's time
        // limit.
        this.activity.timer.resumeCountdown();
        // Dismissing the "Game loaded" popup shows the cards and resumes play with a different
        // tag.
        this.activity.showMessagePopup("Game loaded", "Tap to resume\n", "\ue684", this.activity.getResources().getColor(R.color.blue), new PopupDismissListener() {
            @Override
            public void onDismiss() {
                SavedGameRestoreAction.this.activity.playingField.showAllCards();
                SavedGameRestoreAction.this.activity.resumeGame("loadState()::popup::2");
            }
        });
    }
}
