/*
 * Loads the help text drawable into the given ImageView, scaled to the view's width. That width is
 * read when the runnable runs; before layout, getWidth returns 0.
 */
package app.listeners;

import android.widget.ImageView;

import com.gmail.blueboxware.set.MenuActivity;
import com.gmail.blueboxware.set.R;

import app.util.Helpers;

public final class MenuHelpImageLoader implements Runnable {
    public final MenuActivity activity;
    public final ImageView image;

    public MenuHelpImageLoader(MenuActivity activity, ImageView image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void run() {
        Helpers.setScaledBitmap(this.image, this.activity.getResources(), R.drawable.text_help, this.image.getWidth(), false);
    }
}
