/*
 * One step of the hint meter animation, which re-posts timeBar.pendingUpdate until the meter
 * reaches targetLevel. Falling moves faster than rising. Reaching full adds a pulse, a yellow icon
 * and a chime before timeBar.animating is cleared.
 */
package app.game.ui;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.gmail.blueboxware.set.R;

public final class LevelAnimator implements Runnable {

    public final TimeBar timeBar;
    public final int targetLevel;
    public final boolean fast;

    public LevelAnimator(TimeBar timeBar, int targetLevel, boolean fast) {
        this.timeBar = timeBar;
        this.targetLevel = targetLevel;
        this.fast = fast;
    }

    @Override
    public final void run() {

        int current = timeBar.levelDrawable.getLevel();
        int diff = targetLevel - current;
        // When more than 125 away it moves one step: down 250 every 12 ms, or up 125 every 25 ms
        // when fast and every 100 ms otherwise. For example, rising from 5000 to 10000 takes 39
        // steps to reach 9875, then one snap to the target.
        if (Math.abs(diff) > 125) {
            if (diff < 0) {
                timeBar.levelDrawable.setLevel(current - 250);
                timeBar.handler.postDelayed(timeBar.pendingUpdate, 12);
            } else {
                timeBar.levelDrawable.setLevel(current + 125);
                if (fast) {
                    timeBar.handler.postDelayed(timeBar.pendingUpdate, 25);
                } else {
                    timeBar.handler.postDelayed(timeBar.pendingUpdate, 100);
                }
            }
        } else {
            timeBar.levelDrawable.setLevel(targetLevel);

            if (targetLevel >= 10000) {
                Animation anim = new ScaleAnimation(
                        0.9f, 1.012f,
                        0.9f, 1.012f,
                        timeBar.hintView.getWidth() / 2f,
                        timeBar.hintView.getHeight() / 2f
                );
                anim.setDuration(300);
                anim.setRepeatCount(15);
                anim.setRepeatMode(Animation.REVERSE);
                timeBar.hintView.startAnimation(anim);
                timeBar.hintView.setTextColor(timeBar.activity.getResources().getColor(R.color.yellow));
                timeBar.activity.playSound(timeBar.activity.chimeSound);
            }
            // This is the only place the chain clears the flag, so the mode 2 refill in TimeBar
            // waits until the chain ends.
            timeBar.animating = false;
        }
    }
}
