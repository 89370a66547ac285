// Stand-in for the Play services utilities: e3 wraps a client call (here it is handed on as is), l3 / q3 log.
package d.c.b.b.c;

import android.util.Log;

public final class a {

    public static Object e3(Object call) {
        return call;
    }

    public static void l3(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void q3(String message) {
        Log.i("Ads", message);
    }
}
