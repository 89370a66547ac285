/*
 * Loads the grey games-controller drawable into the given image view, scaled to the view's width,
 * with false passed as the last argument of setScaledBitmap.
 */
package app.listeners;

import android.widget.ImageView;

import com.gmail.blueboxware.set.HighScoreActivity;
import com.gmail.blueboxware.set.R;

import app.util.Helpers;

final public class HighScoreGamesImageLoader implements Runnable {

    public final HighScoreActivity activity;
    public final ImageView imageView;

    public HighScoreGamesImageLoader(HighScoreActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        // The width comes from the view itself, so it reads as zero if this runs before layout.
        Helpers.setScaledBitmap(imageView,
                activity.getResources(),
                R.drawable.games_controller_grey_reduced,
                imageView.getWidth(),
                false);
    }
}
