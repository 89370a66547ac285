/*
 * Runnable that draws the text_easy drawable into an ImageView via Helpers.setScaledBitmap, scaled
 * to the view's width as read when run, which is 0 before the view has been laid out.
 */
package app.listeners;

import android.widget.ImageView;

import app.util.Helpers;
import com.gmail.blueboxware.set.MenuActivity;
import com.gmail.blueboxware.set.R;

public final class MenuEasyImageTask implements Runnable {

    public final MenuActivity activity;

    public final ImageView imageView;

    public MenuEasyImageTask(MenuActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    public final void run() {
        Helpers.setScaledBitmap(imageView, activity.getResources(), R.drawable.text_easy, imageView.getWidth(), false);
    }
}
