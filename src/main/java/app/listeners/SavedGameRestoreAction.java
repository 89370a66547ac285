package app.listeners;

import com.gmail.blueboxware.set.GameActivity;
import com.gmail.blueboxware.set.R;

import app.game.ui.PopupDismissListener;
import app.game.ui.SavedGame;
import app.game.ui.SetBoardView;

/**
 * Restores a loaded SavedGame into the activity: counters, scoreboard, cards, special-card markers
 * and the clock, then waits on a tap-to-resume popup.
 */
public class SavedGameRestoreAction extends PopupDismissListener {
    public final GameActivity activity;
    public final SavedGame state;

    public SavedGameRestoreAction(GameActivity activity, SavedGame state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onDismiss() {
        this.activity.width = this.state.width;
        this.activity.level = this.state.height;
        this.activity.lives = this.state.mode;
        this.activity.setCount = this.state.level;
        int score = this.state.score;
        this.activity.hasShownHintTip = this.state.solved;
        this.activity.hasShownBonusTip = this.state.hasBonus;
        this.activity.hasShownLiveTip = this.state.hasHints;
        this.activity.comeBackKid = this.state.muted;
        this.activity.scoreboard.levelCounter.setLevelCount(this.activity.width, false);
        this.activity.scoreboard.setLevelText(this.activity.level, false);
        this.activity.scoreboard.setLives(this.activity.lives, false);
        this.activity.scoreboard.maxLevel = 5;
        this.activity.scoreboard.setLevelProgress(this.activity.setCount);
        this.activity.timer.updateScore(score, false, false);
        // Cards are placed first, because the markers below index board.cards directly.
        this.activity.playingField.setCards(this.state.cardCodes);
        // Each flag marks one special card whose position is stored as two saved indices; both
        // must lie inside the restored grid.
        if (this.state.started) {
            SetBoardView board = this.activity.playingField;
            board.cards[this.state.hintsUsed][this.state.bonusesUsed].setHasHeart(true);
            board.heartCard = board.cards[this.state.hintsUsed][this.state.bonusesUsed];
        }

        if (this.state.paused) {
            SetBoardView board = this.activity.playingField;
            board.cards[this.state.setsFound][this.state.mistakes].setHasHint(true);
            board.hintCard = board.cards[this.state.setsFound][this.state.mistakes];
        }

        if (this.state.finished) {
            SetBoardView board = this.activity.playingField;
            board.cards[this.state.elapsedSeconds][this.state.movesMade].setHasBonus(true);
            board.bonusCard = board.cards[this.state.elapsedSeconds][this.state.movesMade];
            this.activity.multiplier = this.state.scoreRatio;
        }

        if (this.activity.lives >= 3) {
            this.activity.playingField.getHeartCard();
        }

        this.activity.resumeGame("loadState()::popup::1");
        // The second argument is the saved depth less 1000, e.g. a saved 61000 passes 60000.
        this.activity.timer.startClock(this.activity.getTimeLimit(this.activity.level), this.state.depth - 1000, "loadState()");
        this.activity.timer.start();
        // The board is shown and play resumes only when the player dismisses this popup.
        this.activity.showMessagePopup("Game loaded", "Tap to resume\n", "\ue684", this.activity.getResources().getColor(R.color.blue), new PopupDismissListener() {
            @Override
            public void onDismiss() {
                SavedGameRestoreAction.this.activity.playingField.showAllCards();
                SavedGameRestoreAction.this.activity.resumeGame("loadState()::popup::2");
            }
        });
    }
}
