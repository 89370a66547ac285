package app.listeners;

import com.gmail.blueboxware.set.TutorialActivity;

final public class TutorialPlayTask implements Runnable {

    public final TutorialActivity activity;

    public TutorialPlayTask(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Wraps board.startAutoPlay() so it can be passed where a Runnable is needed.
        activity.board.startAutoPlay();
    }
}
