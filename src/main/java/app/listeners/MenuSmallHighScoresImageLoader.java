/*
 * Loads the small highscores text drawable into the given menu image view, scaled to the view's
 * width, with false as the last setScaledBitmap argument.
 */
package app.listeners;

import android.widget.ImageView;

import com.gmail.blueboxware.set.MenuActivity;
import com.gmail.blueboxware.set.R;

import app.util.Helpers;

final public class MenuSmallHighScoresImageLoader implements Runnable {

    public final MenuActivity activity;
    public final ImageView imageView;

    public MenuSmallHighScoresImageLoader(MenuActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        // A view that is not yet laid out reports width zero, so this has to run after layout.
        Helpers.setScaledBitmap(imageView,
                activity.getResources(),
                R.drawable.text_highscores_small,
                imageView.getWidth(),
                false);
    }
}
