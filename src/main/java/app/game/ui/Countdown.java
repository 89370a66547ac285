package app.game.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Ticks every interval until endTime, then finishes. Nothing runs before endTime is set and
 * message 1 is sent; paused stops it for good, cancelled until it is sent again.
 */
public abstract class Countdown {

    public static int instanceCount = 0;

    public final int instance;
    public final long duration;
    public final long interval;
    public final String reason;
    public long endTime;
    public long pausedRemaining;
    public boolean paused = false;
    public boolean cancelled = false;
    public final Handler handler;

    public Countdown(long millis, long interval, String reason) {
        duration = millis;
        this.interval = interval;
        this.reason = reason;
        instance = instanceCount++;
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                synchronized (Countdown.this) {
                    if (msg.what != 1 || paused || cancelled) {
                        return;
                    }
                    long left = endTime - SystemClock.elapsedRealtime();
                    if (left <= 0) {
                        paused = true;
                        onFinish();
                        return;
                    }
                    onTick(left, instance);
                    if (!paused && !cancelled) {
                        // Drops a tick still queued from before a pause, so only one chain runs.
                        removeMessages(1);
                        sendMessageDelayed(obtainMessage(1), Math.min(left, interval));
                    }
                }
            }
        };
    }

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished, int instance);
}
