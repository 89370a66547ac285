/*
 * Fills the high-score title image view with the highscores text drawable, scaled to the view's
 * width. Unlike the menu's loader for the same drawable, it passes true as the last argument.
 */
package app.listeners;

import android.widget.ImageView;

import com.gmail.blueboxware.set.HighScoreActivity;
import com.gmail.blueboxware.set.R;

import app.util.Helpers;

final public class HighScoreTitleImageLoader implements Runnable {

    public final HighScoreActivity activity;
    public final ImageView imageView;

    public HighScoreTitleImageLoader(HighScoreActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        // getWidth() is non-zero only after layout, so run this once the view has been measured.
        Helpers.setScaledBitmap(imageView,
                activity.getResources(),
                R.drawable.text_highscores,
                imageView.getWidth(),
                true);
    }
}
