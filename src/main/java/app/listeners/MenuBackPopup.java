package app.listeners;

import android.os.Handler;

import com.gmail.blueboxware.set.MenuActivity;
import com.google.android.gms.ads.AdListener;

public class MenuBackPopup extends AdListener {

    public final MenuActivity activity;

    public MenuBackPopup(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Handler handler = MenuActivity.handler;
        activity.startGame();
    }

    @Override
    public void onAdLeftApplication() {}

    @Override
    public void onAdOpened() {}

}
