// Stand-in for the Play services preconditions: checkMainThread(message) fails off the main thread.
package com.google.android.gms.common.internal;

import android.os.Looper;

public final class Preconditions {

    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
