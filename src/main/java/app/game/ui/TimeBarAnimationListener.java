/*
 * Completes the time bar's low-time blink: when the fade-out ends, it starts a 500 ms fade-in on
 * the progress bar, which replaces the fade-out whose fill kept the bar hidden.
 */
package app.game.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class TimeBarAnimationListener implements Animation.AnimationListener {

    public final TimeBar timeBar;

    public TimeBarAnimationListener(TimeBar timeBar) {
        this.timeBar = timeBar;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        timeBar.progressBar.startAnimation(anim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
