/*
 * Adapts Animator callbacks to a PopupDismissListener: only onAnimationEnd acts, calling
 * onDismiss, while the other three callbacks are empty.
 */
package app.game;

import android.animation.Animator;

import com.gmail.blueboxware.set.TutorialActivity;

import app.game.ui.PopupDismissListener;

/**
 * Runs the given dismiss listener once the tutorial content has slid out.
 */
public class TutorialSlideListener implements Animator.AnimatorListener {
    public final TutorialActivity activity;
    public final PopupDismissListener listener;

    public TutorialSlideListener(TutorialActivity activity, PopupDismissListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.onDismiss();
    }

    /**
     * On Android a cancel is followed by onAnimationEnd, so cancelling the animation still leads
     * to onDismiss.
     */
    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
