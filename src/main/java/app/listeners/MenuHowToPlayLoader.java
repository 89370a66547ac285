/*
 * Loads the how-to-play drawable into the given ImageView, scaled to the view's width. That width
 * is read at run time and is 0 before layout.
 */
package app.listeners;

import android.widget.ImageView;

import com.gmail.blueboxware.set.MenuActivity;
import com.gmail.blueboxware.set.R;

import app.util.Helpers;

public final class MenuHowToPlayLoader implements Runnable {
    public final MenuActivity activity;
    public final ImageView image;

    public MenuHowToPlayLoader(MenuActivity activity, ImageView image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void run() {
        Helpers.setScaledBitmap(this.image, this.activity.getResources(), R.drawable.text_howtoplay, this.image.getWidth(), false);
    }
}
