/*
 * Animates one meter digit from currentDigit toward targetDigit. Each flip runs in two phases: the
 * upper front half plays the to-middle animation, and when that ends the lower front half plays
 * the from-middle animation. This object listens to both animations and swaps half-digit images at
 * each start and end. After the lower phase, setDigitFromTag reads the new digit back from the
 * lower front half's tag and starts another flip until the target is reached. The color filter is
 * static and shared by all instances.
 */
package app.ui.flipmeter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.gmail.blueboxware.set.R;

import app.game.ui.ImageUtils;

/**
 * Drives one meter digit with four half-digit images. Only the front halves are animated. The back
 * halves get the next digit beforehand, so each flip advances one step from currentDigit.
 */
public class FlipMeterDigit implements Animation.AnimationListener {

    // MARK: Inner types

    public interface Callback {
    }

    // MARK: Fields

    public final Context context;
    public final int index;
    /**
     * Flipping repeats until currentDigit equals this value.
     */
    public int targetDigit = 0;
    /**
     * The digit the current flip starts from. computeNextDigit() derives the next digit from it.
     */
    public int currentDigit = 0;
    /**
     * The constructor looks these up in the given view; each ImageView's tag holds the digit it
     * was last set to.
     */
    public final ImageView backUpper;
    public final ImageView backLower;
    public final ImageView frontUpper;
    public final ImageView frontLower;

    /**
     * Each animation is loaded once per digit, and this object listens to both; the listener
     * methods tell them apart by reference.
     */
    public Animation flipToMiddleAnimation;
    public Animation flipFromMiddleAnimation;

    /**
     * Static, so the first instance builds the matrix and filter and every later one reuses them.
     */
    public static ColorMatrix digitMatrix;
    public static ColorMatrixColorFilter digitColorFilter;

    // MARK: Init

    public FlipMeterDigit(final Context context, final int index, final View view, Callback callback) {

        this.context = context;
        this.index = index;

        this.backUpper = view.findViewById(R.id.FlipMeterSpinner_image_back_upper);
        this.backLower = view.findViewById(R.id.FlipMeterSpinner_image_back_lower);
        this.frontUpper = view.findViewById(R.id.FlipMeterSpinner_image_front_upper);
        this.frontLower = view.findViewById(R.id.FlipMeterSpinner_image_front_lower);

        if (digitMatrix == null || digitColorFilter == null) {
            // Paints every pixel white and keeps only its alpha
            digitMatrix = new ColorMatrix();
            digitMatrix.set(new float[] {
                    0,   0,   0,   0, 255,
                    0,   0,   0,   0, 255,
                    0,   0,   0,   0, 255,
                    0,   0,   0,   1,   0,
            });
            digitColorFilter = new ColorMatrixColorFilter(digitMatrix);
        }

        // Tags start at 0 to match currentDigit, so setDigitFromTag reads a valid digit even
        // before any image has been set.
        backUpper.setTag(0);
        backLower.setTag(0);
        frontUpper.setTag(0);
        frontLower.setTag(0);

        flipToMiddleAnimation = AnimationUtils.loadAnimation(context, R.anim.flip_point_to_middle);
        flipToMiddleAnimation.setAnimationListener(this);

        flipFromMiddleAnimation = AnimationUtils.loadAnimation(context, R.anim.flip_point_from_middle);
        flipFromMiddleAnimation.setAnimationListener(this);

    }

    // MARK: Maintenance

    public final void setDigitFromTag(boolean isUpper) {
        int tag;
        // If the tag is missing or is not an Integer, the cast or unboxing throws and the digit
        // falls back to 0.
        try {
            if (isUpper) {
                tag = (Integer) frontUpper.getTag();
            } else {
                tag = (Integer) frontLower.getTag();
            }
        } catch (Exception e) {
            e.printStackTrace();
            tag = 0;
        }
        if (tag > 9) {
            tag = 0;
        }
        currentDigit = tag;
        // A flip starts only while the digits differ; this check ends the chain of flips.
        if (targetDigit != currentDigit) {
            startFlip(true);
        }
    }

    /**
     * Returns the digit after currentDigit, wrapping 9 to 0: 4 gives 5, and 9 gives 0.
     */
    public final int computeNextDigit() {
        int next = currentDigit + 1;
        if (next > 9) {
            next = 0;
        }
        return next;
    }

    public final void setDigitImage(int digit, boolean isUpper, ImageView imageView) {

        // The tag keeps the digit as given, even when it is out of range, for setDigitFromTag to
        // read back.
        imageView.setTag(digit);

        int imageResource;

        switch(digit) {
            case 0:
                if (isUpper) {
                    imageResource = R.drawable.digit_0_upper;
                } else {
                    imageResource = R.drawable.digit_0_lower;
                }
                break;
            case 1:
                if (isUpper) {
                    imageResource = R.drawable.digit_1_upper;
                } else {
                    imageResource = R.drawable.digit_1_lower;
                }
                break;
            case 2:
                if (isUpper) {
                    imageResource = R.drawable.digit_2_upper;
                } else {
                    imageResource = R.drawable.digit_2_lower;
                }
                break;
            case 3:
                if (isUpper) {
                    imageResource = R.drawable.digit_3_upper;
                } else {
                    imageResource = R.drawable.digit_3_lower;
                }
                break;
            case 4:
                if (isUpper) {
                    imageResource = R.drawable.digit_4_upper;
                } else {
                    imageResource = R.drawable.digit_4_lower;
                }
                break;
            case 5:
                if (isUpper) {
                    imageResource = R.drawable.digit_5_upper;
                } else {
                    imageResource = R.drawable.digit_5_lower;
                }
                break;
            case 6:
                if (isUpper) {
                    imageResource = R.drawable.digit_6_upper;
                } else {
                    imageResource = R.drawable.digit_6_lower;
                }
                break;
            case 7:
                if (isUpper) {
                    imageResource = R.drawable.digit_7_upper;
                } else {
                    imageResource = R.drawable.digit_7_lower;
                }
                break;
            case 8:
                if (isUpper) {
                    imageResource = R.drawable.digit_8_upper;
                } else {
                    imageResource = R.drawable.digit_8_lower;
                }
                break;
            // Any digit other than 0–8 shows the 9 images, so 12 draws a 9 while its tag stays 12.
            default:
            case 9:
                if (isUpper) {
                    imageResource = R.drawable.digit_9_upper;
                } else {
                    imageResource = R.drawable.digit_9_lower;
                }
                break;
        }

        // The decode uses the view's current width and height, and the shared filter is set before
        // the bitmap.
        Bitmap bitmap = ImageUtils.decodeScaledAlpha8Bitmap(context.getResources(), imageResource, imageView.getWidth(), imageView.getHeight(), false);
        imageView.setColorFilter(digitColorFilter);
        imageView.setImageBitmap(bitmap);
    }

    public final void startFlip(boolean isUpper) {

        if (isUpper) {
            // Clearing first stops any animation still running on this half before the new one
            // restarts it.
            frontUpper.clearAnimation();
            frontUpper.setAnimation(flipToMiddleAnimation);
            frontUpper.startAnimation(flipToMiddleAnimation);
        } else {
            frontLower.clearAnimation();
            frontLower.setAnimation(flipFromMiddleAnimation);
            frontLower.startAnimation(flipFromMiddleAnimation);
        }
    }

    // MARK: AnimationListener

    @Override
    public void onAnimationStart(Animation animation) {
        // As the upper half starts folding, the hidden lower front and the back upper get the next
        // digit, so the new value shows behind the fold.
        if (animation == flipToMiddleAnimation) {
            frontLower.setVisibility(View.INVISIBLE);
            frontUpper.setVisibility(View.VISIBLE);
            setDigitImage(computeNextDigit(), false, frontLower);
            setDigitImage(computeNextDigit(), true, backUpper);
        } else if (animation == flipFromMiddleAnimation) {
            // The lower front half, which already holds the next digit, appears as it unfolds from
            // the middle.
            frontLower.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == flipToMiddleAnimation) {
            // The upper front half is hidden at the middle, so the back upper half shows the next
            // digit through it.
            frontUpper.setVisibility(View.INVISIBLE);
            startFlip(false);
        } else if (animation == flipFromMiddleAnimation) {
            // Brings the remaining halves to the next digit. This must happen before currentDigit
            // changes, since computeNextDigit() reads it.
            frontUpper.setVisibility(View.VISIBLE);
            setDigitImage(computeNextDigit(), true, frontUpper);
            setDigitImage(computeNextDigit(), false, backLower);
            // From 9 this reaches 10 and is clamped to 9, but setDigitFromTag below replaces it
            // with the tag, which is 0.
            currentDigit++;
            if (currentDigit < 0) {
                currentDigit = 0;
            }
            if (currentDigit > 9) {
                currentDigit = 9;
            }
            // frontLower was tagged with the next digit when the upper phase began, so this makes
            // it currentDigit and flips again while it differs from targetDigit. From 7 with
            // targetDigit 0, the meter shows 8, 9, 0 and stops.
            setDigitFromTag(false);
        }
    }

    /**
     * Neither animation needs any action on repeat.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
