package app.game.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.gmail.blueboxware.set.R;

/**
 * Bitmap decoding scaled to a view, the shared typefaces and the high contrast flag.
 */
public class ImageUtils {

    public static final long maxHeapBytes = Runtime.getRuntime().maxMemory();

    /**
     * High contrast mode: cards are drawn with more distinct fillings.
     */
    public static boolean highContrast = false;

    public static Typeface defaultTypeface = Typeface.DEFAULT;
    public static Typeface fallbackTypeface = null;
    public static Typeface iconTypeface = null;

    public static long availableMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }

    /**
     * The icon font is read from assets once and cached.
     */
    public static Typeface getIconTypeface(Context context) {
        if (iconTypeface == null) {
            iconTypeface = Typeface.createFromAsset(context.getAssets(), "icons.ttf");
        }
        return iconTypeface;
    }

    public static void shakeView(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_right));
    }

    /**
     * Decodes the resource to fit inside width x height, keeping its aspect ratio. A size of 0
     * (a view not laid out yet) leaves that side free; with both 0 the bitmap keeps its own size.
     */
    public static Bitmap decodeScaledBitmap(Resources res, int resId, int width, int height, boolean filter) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        float scale = scaleFor(imageWidth, imageHeight, width, height);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (scale > 0 && scale * options.inSampleSize * 2 <= 1) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        if (bitmap == null || scale <= 0) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(imageWidth * scale));
        int h = Math.max(1, Math.round(imageHeight * scale));
        if (w == bitmap.getWidth() && h == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, w, h, filter);
    }

    /**
     * As decodeScaledBitmap, but only the alpha channel is kept.
     */
    public static Bitmap decodeScaledAlpha8Bitmap(Resources res, int resId, int width, int height, boolean filter) {
        Bitmap bitmap = decodeScaledBitmap(res, resId, width, height, filter);
        return bitmap == null ? null : bitmap.extractAlpha();
    }

    private static float scaleFor(int imageWidth, int imageHeight, int width, int height) {
        if (imageWidth <= 0 || imageHeight <= 0) {
            return 0;
        }
        if (width > 0 && height > 0) {
            return Math.min(width / (float) imageWidth, height / (float) imageHeight);
        }
        if (width > 0) {
            return width / (float) imageWidth;
        }
        if (height > 0) {
            return height / (float) imageHeight;
        }
        return 0;
    }
}
