/*
 * Ties menu ads to the game: closing the ad starts the game, and the other two events do nothing.
 */
package app.listeners;

import com.gmail.blueboxware.set.MenuActivity;
import com.google.android.gms.ads.AdListener;

public class MenuAdListener extends AdListener {

    public final MenuActivity activity;

    public MenuAdListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.startGame();
    }

    /**
     * Leaving the app or opening the ad starts no game, so only a close starts it.
     */
    @Override
    public void onAdLeftApplication() {}

    @Override
    public void onAdOpened() {}

}
