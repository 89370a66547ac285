/*
 * Shared Runnable that does nothing, for callers that need some callback.
 */
package app.game.ui;

public final class NoOpRunnable implements Runnable {

    public static final NoOpRunnable instance = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
