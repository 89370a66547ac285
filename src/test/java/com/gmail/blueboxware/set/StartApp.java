/*
 * Launches the manifest's launcher activity in Robolectric with native graphics, prints the
 * visible text of every window and writes one PNG. The PNG shows the main window with each other
 * window, such as a dialog or popup, drawn centred on top of it. It has no asserts, so it fails
 * only if launching, drawing or writing the file throws.
 */
package com.gmail.blueboxware.set;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would (README): prints the texts on screen and writes
 * target/screenshot.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the launch intent, so the launcher is never named in code.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The menu's floating cards respawn when their drift ends; at scale 0 Robolectric ends it at once.
        ValueAnimator.setDurationScale(0f);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs two seconds of simulated main-looper time so posted work and popups appear before
        // the capture.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + launcher.getName());
        // Popups and dialogs have their own root views outside the activity's decor view, and the
        // window manager lists every attached root.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            print(windows.getRootView(name));
        }
        // Each side is at least 1 pixel because `createBitmap` rejects a zero size when the root
        // has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (String name : windows.getViewRootNames()) {
            View window = windows.getRootView(name);
            if (window != root) {
                canvas.save();
                // Centres the window on the root; for example a 1080-pixel-wide root and an
                // 800-pixel-wide window give an x offset of 140.
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        // The path is relative to the working directory, so the `target` directory must already
        // exist there or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    /**
     * Walks the view tree depth first and prints each shown TextView with non-empty text; buttons
     * are TextView subclasses, so their labels are printed too.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
