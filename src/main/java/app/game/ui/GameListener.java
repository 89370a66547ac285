/*
 * Callbacks the board invokes as play goes on: selection changes, special cards dealt, refilled
 * spots, and correct or wrong sets with their details.
 */
package app.game.ui;

/**
 * Events the board reports to its activity.
 */
public interface GameListener {

    void onEmptySpotsFilled();

    void onBonusDealt();

    void onWrongSet(int reason);

    void onCardSelected();

    void onHeartDealt();

    void onSetFound();

    void onCorrectSet(boolean heart, boolean hint, boolean bonus);

    void onCornersSet();

    void onHintDealt();

    void onAllDifferentSet();

    void onCardDeselected();
}
