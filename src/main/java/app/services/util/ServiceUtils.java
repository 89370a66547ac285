/*
 * Logs a message and throwable at error level under "ServiceUtils".
 */
package app.services.util;

import android.util.Log;

public class ServiceUtils {

    public static void logError(String message, Throwable t) {
        Log.e("ServiceUtils", message, t);
    }
}
