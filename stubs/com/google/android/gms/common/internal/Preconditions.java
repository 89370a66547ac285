// Stand-in for the Play services preconditions: d(message) fails off the main thread.
package d.c.b.b.d.l;

import android.os.Looper;

public final class p {

    public static void d(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
