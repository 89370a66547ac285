/*
 * Draws the logo into the given image view, scaled to the view's current width, when this Runnable
 * runs.
 */
package app.listeners;

import android.widget.ImageView;

import com.gmail.blueboxware.set.AboutActivity;
import com.gmail.blueboxware.set.R;

import app.util.Helpers;

final public class AboutLogoLoader implements Runnable {

    public final AboutActivity activity;
    public final ImageView imageView;

    public AboutLogoLoader(AboutActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        // getWidth() is zero until the view has been laid out, so this must run after layout to
        // get a useful size.
        Helpers.setScaledBitmap(imageView, activity.getResources(), R.drawable.logo, imageView.getWidth(), true);
    }
}
