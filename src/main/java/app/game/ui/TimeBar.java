/*
 * Drives two gauges. The hint meter is the level of a ClipDrawable behind the hint icon, where
 * 10000 is full; the countdown progress bar shows time left. Level changes either jump at once or
 * run as a chain of LevelAnimator steps on one handler, and animating says whether a chain is
 * running. A new countdown replaces any running one. Its ticks refresh the bar and warn when time
 * is low, and its finish costs a life, then either ends the game or saves and deals a fresh board.
 * When relaxed, every countdown method here returns without acting and the meter starts full.
 */
package app.game.ui;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;

import com.gmail.blueboxware.set.GameActivity;
import com.gmail.blueboxware.set.R;
import com.gmail.blueboxware.set.cards.autofittextview.AutofitTextView;

import app.listeners.GameOutOfTimeDismissAction;

import java.util.HashSet;

public class TimeBar {

    public final boolean relaxed;
    /**
     * Set by setLevelAnimated. It is cleared when LevelAnimator reaches its target or the level is
     * set directly, and the mode 2 refill in ticks waits for it to be false.
     */
    public boolean animating = false;
    public final GameActivity activity;
    public final View view;
    public final ProgressBar progressBar;
    public final ClipDrawable levelDrawable;
    public final AutofitTextView hintView;
    /**
     * The animator for the current chain; each step re-posts this field.
     */
    public Runnable pendingUpdate;
    public Handler handler;
    public Countdown countdown;

    public TimeBar(GameActivity activity, boolean isRelaxed, ViewGroup parent) {
        relaxed = isRelaxed;
        this.activity = activity;
        // With a non-null parent, inflate attaches the layout to it and returns the parent itself,
        // so view is parent and the lookups below search it.
        view = LayoutInflater.from(activity).inflate(R.layout.time_bar, parent);
        progressBar = view.findViewById(R.id.time_bar_progressbar);
        hintView = view.findViewById(R.id.time_bar_hint);

        hintView.setTypeface(ImageUtils.getIconTypeface(activity));
        hintView.setText(String.valueOf((char) 0xE662));
        LayerDrawable layer = (LayerDrawable) hintView.getBackground();
        // Layer 1 of the hint icon background is the clip layer holding the meter level, 0 to
        // 10000.
        levelDrawable = (ClipDrawable) layer.getDrawable(1);
        if (isRelaxed) {
            hintView.setTextColor(activity.getResources().getColor(R.color.yellow));
            levelDrawable.setLevel(10000);
        } else {
            levelDrawable.setLevel(5000);
        }
        hintView.setOnClickListener(new HintClickListener(this));
        if (isRelaxed) {
            progressBar.setAlpha(0.4f);
        }
    }

    public void stopCountdown() {
        // Under the countdown's lock it is marked paused and its queued tick messages are removed
        // so it stops ticking, then the reference is dropped.
        if (countdown != null && !relaxed) {
            synchronized (countdown) {
                countdown.paused = true;
                countdown.handler.removeMessages(1);
            }
            countdown = null;
        }
    }

    public final void animateLevel(int level, boolean animated, boolean fast) {
        if (level == levelDrawable.getLevel()) {
            animating = false;
            return;
        }
        if (animated) {
            if (handler == null) {
                handler = new Handler(Looper.myLooper());
            }
            // Dropping every pending callback on this handler ends any earlier chain, so only one
            // animator moves the meter; the first step runs 50 ms later.
            handler.removeCallbacksAndMessages(null);
            pendingUpdate = new LevelAnimator(this, level, fast);
            handler.postDelayed(pendingUpdate, 50);
        } else {
            levelDrawable.setLevel(level);
            animating = false;
        }
        // The colour follows the target at once, grey below full and yellow at full, even while
        // the meter is still moving.
        if (level < 10000) {
            hintView.setTextColor(activity.getResources().getColor(R.color.grey));
        } else {
            hintView.setTextColor(activity.getResources().getColor(R.color.yellow));
        }
    }

    public int getLevel() {
        return levelDrawable.getLevel();
    }

    /**
     * Progress counts the time left, so what has elapsed is max minus progress.
     */
    public int getElapsed() {
        // For example, max 60000 and progress 45000 give 15000 elapsed.
        return progressBar.getMax() - progressBar.getProgress();
    }

    public void pauseCountdown() {
        if (countdown != null && !relaxed) {
            synchronized (countdown) {
                // Stores the milliseconds left and marks the countdown cancelled but, unlike
                // stopCountdown, keeps the reference for resumeCountdown.
                countdown.pausedRemaining = countdown.endTime - SystemClock.elapsedRealtime();
                countdown.cancelled = true;
            }
        }
    }

    /**
     * true starts an endless 250 ms pulse about the icon centre; false clears every animation on
     * the hint view, including LevelAnimator's pulse at full.
     */
    public void setPulsing(boolean doPulse) {

        if (doPulse) {
            Animation anim = new ScaleAnimation(
                    0.9f, 1.012f,
                    0.9f, 1.012f,
                    hintView.getWidth() / 2f,
                    hintView.getHeight() / 2f
            );
            anim.setDuration(250);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            hintView.startAnimation(anim);
        } else {
            hintView.clearAnimation();
        }
    }

    /**
     * With animated the meter steps toward the level; without, it is set at once.
     */
    public void setLevelAnimated(int level, boolean animated, boolean fast) {
        animating = true;
        animateLevel(level, animated, fast);
    }

    public synchronized void startCountdown(final int limit, final int elapsed, final String reason) {

        final int remaining = limit - elapsed;
        if (relaxed) {
            return;
        }
        // Stopping first keeps two countdowns from ticking together. The bar's max is the whole
        // limit and its progress is the time left, so limit 60000 with 15000 elapsed starts at
        // 45000.
        stopCountdown();
        progressBar.setMax(limit);
        progressBar.setProgress(remaining);

        countdown = new Countdown(remaining, 250, reason) {

            // Counts ticks under 6000 ms left; every fourth one plays the tick sound and blinks
            // the bar, then the count restarts at zero.
            private int lowTicks = 0;

            @Override
            public void onFinish() {
                progressBar.setProgress(1);
                // The life is taken before the hearts are refreshed, so setLives animates the
                // heart just lost.
                activity.lives--;
                activity.timer.stopCountdown();
                activity.scoreboard.setLives(activity.lives, true);
                if (activity.lives == 0) {
                    activity.endGame();
                } else {
                    if (activity.lives == 1) {
                        activity.comeBackKid = true;
                    }
                    activity.playSound(activity.buzzerSound);
                    activity.nextTurnPending = true;
                    activity.multiplier = 0;
                    // The next countdown starts at once with the full limit for the current level
                    // and nothing elapsed.
                    activity.timer.startCountdown(activity.getTimeLimit(activity.level), 0, "outOfTime()");

                    //deal a fresh board
                    CardDeck game = new CardDeck();

                    // A new deck deals 16 cards; their codes, in the set's iteration order, are
                    // saved with the score, level, lives, set count and meter level.
                    HashSet<Card> newCards = game.dealCards(16);
                    String[] keys = new String[16];
                    int i = 0;
                    //serialize the state for later
                    for (Card card : newCards) {
                        keys[i] = card.toCode();
                        i++;
                    }
                    SavedGame savedGame = new SavedGame(activity.score, activity.level, activity.lives, activity.setCount, 0, activity.timer.getLevel(), keys);
                    String fileName;
                    if (activity.mode == 2) {
                        fileName = "relaxed.state";
                    } else {
                        fileName = "timed.state";
                    }
                    savedGame.save(activity, fileName, savedGame);

                    //animate cards out
                    SetBoardView board = activity.playingField;
                    int heartDenominator = activity.getHeartDenominator();
                    int hintDenominator = activity.getHintDenominator();
                    int bonusDenominator = activity.getBonusDenominator();
                    board.busy = true;
                    board.moveCount = 0;
                    board.clearSelection();
                    for (int row = 0; row < 4; row++) {
                        for (int col = 0; col < 4; col++) {
                            CardView cardView = board.cardGrid[row][col];
                            cardView.card = null;
                            // Each card falls below the board's bottom edge, accelerating, after a
                            // random delay under 1000 ms. Lower rows fall faster and spin less:
                            // row 0 takes 1250 ms and turns 360 degrees, while row 3 takes 500 ms
                            // and turns 90.
                            cardView.animate().setDuration((5 - cardView.row) * 250).y(board.getHeight() + board.cardHeight)
                                    .rotationBy((4 - cardView.row) * 90).setStartDelay(board.random.nextInt(1000))
                                    .setInterpolator(new AccelerateInterpolator())
                                    .setListener(new ExitAnimationListener(board, heartDenominator, hintDenominator, bonusDenominator, cardView)).start();
                        }
                    }
                    activity.showMessagePopup("Out of time",
                            (activity.lives == 1) ? "Careful, only 1 life left!" : "", ""+(char)0xe63d, activity.getResources().getColor(R.color.red), new GameOutOfTimeDismissAction(activity));
                    activity.playingField.showAllCards();
                }
            }

            @Override
            public void onTick(long millisUntilFinished, int instance) {
                // Only the newest instance, numbered instanceCount - 1, updates the bar; an older
                // one that still gets a tick pauses itself and removes its queued ticks.
                if (instance == instanceCount - 1) {
                    progressBar.setProgress((int) millisUntilFinished);
                    if (millisUntilFinished < 6000) {
                        lowTicks++;
                        if (lowTicks > 3) {
                            activity.playSound(activity.clockTickSound);
                            TimeBar timer = activity.timer;
                            Animation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(500);
                            anim.setFillAfter(true);
                            anim.setAnimationListener(new TimeBarAnimationListener(timer));
                            timer.progressBar.startAnimation(anim);
                            lowTicks = 0;
                        }
                    }
                } else {
                    //pause and discard this task
                    synchronized (this) {
                        paused = true;
                        this.handler.removeMessages(1);
                    }
                }
                // In mode 2 each tick adds 15 to the meter when no change is running and it is
                // below full. Since 15 is within LevelAnimator's 125 threshold, each step snaps
                // straight to its target, and filling from 0 takes about 667 ticks.
                if (activity.mode == 2) {
                    if (!animating) {
                        if (levelDrawable.getLevel() < 10000) {
                            animateLevel(levelDrawable.getLevel() + 15, true, false);
                        }
                    }
                }
            }
        };
    }

    public void resumeCountdown() {

        if (!relaxed) {
            synchronized (countdown) {
                countdown.paused = false;
                // A non-positive duration counts as already expired and runs onFinish directly;
                // otherwise the end time is reset from now and a tick message restarts the loop.
                if (countdown.duration <= 0) {
                    countdown.onFinish();
                } else {
                    countdown.endTime = SystemClock.elapsedRealtime() + countdown.duration;
                    countdown.handler.sendMessage(countdown.handler.obtainMessage(1));
                }
            }
        }
    }
}
