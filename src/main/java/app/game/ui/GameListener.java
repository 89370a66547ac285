package app.game.ui;

/**
 * Events the board reports to its activity.
 */
public interface GameListener {

    void onEmptySpotsFilled();

    void onReset();

    void onSelectionChanged(int reason);

    void onCardSelected();

    void onCardDeselected();

    void onSetFound();

    void onStateChanged(boolean heart, boolean hint, boolean bonus);

    void onTimerTick();

    void onBonusShown();

    void onHintShown();

    void onGameOver();
}
