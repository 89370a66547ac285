// Stand-in for the Play services utilities: l3 / q3 log.
package d.c.b.b.c;

import android.util.Log;

public final class a {

    public static void l3(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void q3(String message) {
        Log.i("Ads", message);
    }
}
