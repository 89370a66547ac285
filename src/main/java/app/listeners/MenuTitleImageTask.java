/*
 * Runnable that sets the text_title drawable on an ImageView via Helpers.setScaledBitmap at the
 * view's run-time width; it is the only one of these image tasks that passes true as the last
 * argument.
 */
package app.listeners;

import android.widget.ImageView;

import app.util.Helpers;
import com.gmail.blueboxware.set.MenuActivity;
import com.gmail.blueboxware.set.R;

public final class MenuTitleImageTask implements Runnable {

    public final MenuActivity activity;

    public final ImageView imageView;

    public MenuTitleImageTask(MenuActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    public final void run() {
        Helpers.setScaledBitmap(imageView, activity.getResources(), R.drawable.text_title, imageView.getWidth(), true);
    }
}
