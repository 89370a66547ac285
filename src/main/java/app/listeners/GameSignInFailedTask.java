package app.listeners;

import com.gmail.blueboxware.set.GameActivity;

final public class GameSignInFailedTask implements Runnable {

    public final GameActivity activity;

    public GameSignInFailedTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Records the declined sign-in and clears the stored account reference.
        activity.preferences.setSignInDeclined(true);
        activity.account = null;
    }
}
