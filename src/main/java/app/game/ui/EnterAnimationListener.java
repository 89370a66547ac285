/*
 * Holds a board, a card view and three denominators, and when the view's animation ends it hands
 * the denominators to the board through the static SetBoardView.onMoveCounted. Start, cancel and
 * repeat callbacks do nothing.
 */
package app.game.ui;

import android.animation.Animator;

/**
 * Passes the marker odds to the board once the entering animation of the card view finishes.
 */
public class EnterAnimationListener implements Animator.AnimatorListener {
    public final CardView view;
    public final int heartDenominator;
    public final int hintDenominator;
    public final int bonusDenominator;
    public final SetBoardView owner;

    public EnterAnimationListener(SetBoardView owner, int heartDenominator, int hintDenominator, int bonusDenominator, CardView v) {
        this.owner = owner;
        this.heartDenominator = heartDenominator;
        this.hintDenominator = hintDenominator;
        this.bonusDenominator = bonusDenominator;
        view = v;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        SetBoardView.onMoveCounted(owner, heartDenominator, hintDenominator, bonusDenominator);
        // Clearing the listener on the view's property animator keeps later animations run through
        // the same view from calling onMoveCounted again with these old denominators.
        view.animate().setListener(null);
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
