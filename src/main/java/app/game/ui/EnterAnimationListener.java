package app.game.ui;

import android.animation.Animator;

/**
 * Reports the three values to the board once the entering animation of the card view finishes.
 */
public class EnterAnimationListener implements Animator.AnimatorListener {
    public final CardView view;
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;
    public final SetBoardView owner;

    public EnterAnimationListener(SetBoardView owner, int first, int second, int third, CardView v) {
        this.owner = owner;
        firstValue = first;
        secondValue = second;
        thirdValue = third;
        view = v;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        SetBoardView.onMoveCounted(owner, firstValue, secondValue, thirdValue);
        // The listener is detached so later animations on the same view do not report this move
        // again.
        view.animate().setListener(null);
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
