/*
 * Builds the scoreboard strip from its layout and updates it: a level number of at least two
 * digits, a progress clip computed from score against maxLevel, a flip counter, and three heart
 * icons that follow the lives left. Updates marked animated flash the level, or pulse or flash the
 * heart that changed. lastLives keeps the previous count for that choice.
 */
package app.game.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.gmail.blueboxware.set.R;
import com.gmail.blueboxware.set.cards.autofittextview.AutofitTextView;
import com.gmail.blueboxware.set.cards.flipdigit.Flipmeter;

import java.text.NumberFormat;

public class ScoreboardView {

    public final View view;
    public final TextView levelLabel;
    public final TextView levelText;
    public final Flipmeter flipmeter;
    public final ClipDrawable levelProgress;
    public final AutofitTextView heart1;
    public final AutofitTextView heart2;
    public final AutofitTextView heart3;

    public boolean smallScreen;
    public int lastLives = 0;
    public int maxLevel;

    @SuppressLint("InflateParams")
    public ScoreboardView(Context context, boolean grayedOut) {

        // Inflated with no parent, so view comes back unattached; the InflateParams warning is
        // suppressed for that.
        view = LayoutInflater.from(context).inflate(R.layout.scoreboard, null);

        flipmeter = view.findViewById(R.id.flipmeter);
        levelLabel = view.findViewById(R.id.level_label);
        levelText = view.findViewById(R.id.level);
        // Layer 1 of the progress view's background is the clip drawable whose level, from 0 to
        // 10000, shows progress.
        levelProgress = (ClipDrawable) ((LayerDrawable) view.findViewById(R.id.scoreboard_level_progress).getBackground()).getDrawable(1);
        heart1 = view.findViewById(R.id.heart1);
        heart2 = view.findViewById(R.id.heart2);
        heart3 = view.findViewById(R.id.heart3);

        heart1.setTypeface(ImageUtils.getIconTypeface(context));
        heart2.setTypeface(ImageUtils.getIconTypeface(context));
        heart3.setTypeface(ImageUtils.getIconTypeface(context));

        // Screens narrower than 350 dp switch the level number and its label to the small font.
        int w = context.getResources().getConfiguration().screenWidthDp;
        if (w < 350) {
            smallScreen = true;
        }

        if (smallScreen) {
            levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.font_small));
            levelLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.font_small));
        }

        if (grayedOut) {
            view.setAlpha(0.4f);
        }
    }

    /**
     * Fades in over 200 ms and back, with 20 repeats, which gives about 4.2 s of blinking.
     */
    public final void flashView(View v) {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(200);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(20);
        v.startAnimation(anim);
    }

    /**
     * Scales from 0.8 to 1.1 about the view's centre as measured now, 300 ms each way for 10
     * repeats, about 3.3 s in all.
     */
    public final void pulseView(View v) {
        Animation anim = new ScaleAnimation(
                0.8f,
                1.1f,
                0.8f,
                1.1f,
                v.getWidth() / 2f,
                v.getHeight() / 2f
        );
        anim.setDuration(300);
        anim.setRepeatCount(10);
        anim.setRepeatMode(Animation.REVERSE);
        v.startAnimation(anim);
    }

    public void setLevelText(int newLevel, boolean animated) {

        NumberFormat formatter = NumberFormat.getInstance();
        // At least two digits, so level 5 shows as 05; digit grouping follows the default locale.
        formatter.setMinimumIntegerDigits(2);
        levelText.setText(formatter.format(newLevel));
        if (animated) {
            flashView(levelText);
        }
    }

    public void setLevelProgress(int score) {
        // Maps score onto the clip's 0 to 10000 range: for example, maxLevel 20 and score 5 give
        // 2500.
        float d = 10000f / (float) maxLevel * (float) score;
        levelProgress.setLevel((int) d);
    }

    /**
     * Hearts fill from heart3: it gets the first glyph for one or more lives, heart2 for two or
     * more, and heart1 only for exactly 3. Any other count gives heart1 the second glyph,
     * including counts above 3.
     */
    public void setLives(int lives, boolean animated) {

        switch (lives) {

            case 3:
                heart1.setText(String.valueOf((char) 0xE619));
                break;
            default:
                heart1.setText(String.valueOf((char) 0xE61A));
                break;
        }

        if (lives >= 2) {
            heart2.setText(String.valueOf((char) 0xE619));
        } else {
            heart2.setText(String.valueOf((char) 0xE61A));
        }
        if (lives >= 1) {
            heart3.setText(String.valueOf((char) 0xE619));
        } else {
            heart3.setText(String.valueOf((char) 0xE61A));
        }

        // Only one-step changes animate: a gain pulses the heart just switched and a loss flashes
        // it, so 3 to 2 flashes heart1. No case starts from lastLives 0, so the first change after
        // construction never animates.
        if (animated) {
            if (lives == 3 && lastLives == 2) {
                pulseView(heart1);
            } else if (lives == 2 && lastLives == 1) {
                pulseView(heart2);
            } else if (lives == 2 && lastLives == 3) {
                flashView(heart1);
            } else if (lives == 1 && lastLives == 2) {
                flashView(heart2);
            } else if (lives == 0 && lastLives == 1) {
                flashView(heart3);
            }
        }
        lastLives = lives;
    }
}
