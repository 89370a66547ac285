package app.listeners;

import com.gmail.blueboxware.set.GameActivity;

final public class GameTipDismissTask implements Runnable {

    public final GameActivity activity;

    public GameTipDismissTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Marks the first run as done and clears the stored account reference.
        activity.preferences.setFirstRunDone(true);
        activity.account = null;
    }
}
