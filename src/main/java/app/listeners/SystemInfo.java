/*
 * Static helpers that report the default display's size in pixels and build a one-line heap usage
 * summary for logging.
 */
package app.listeners;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Pair;

import java.text.NumberFormat;

public class SystemInfo {

    public static Pair<Integer, Integer> getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The pair holds width first and height second, in pixels, as reported for the display's
        // current rotation.
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    public static String describeMemoryUsage(String tag) {
        NumberFormat df = NumberFormat.getInstance();
        Runtime runtime = Runtime.getRuntime();
        long maxMemory = runtime.maxMemory();
        long allocatedMemory = runtime.totalMemory() - runtime.freeMemory();
        // This compares heap in use against the VM's maximum heap. The cast to long truncates, so
        // 30,000,000 used of 120,000,000 bytes prints 25.
        float percentUsed = (float) allocatedMemory / (float) maxMemory * 100;
        return tag +
                ": Memory: " +
                df.format(allocatedMemory) +
                " bytes used of " +
                df.format(maxMemory) +
                " (" +
                (long) percentUsed +
                "%)";
    }

}
