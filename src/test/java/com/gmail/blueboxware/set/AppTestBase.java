/*
 * Shared base for the app's Robolectric tests. Before each test it resets animation speed and the
 * recorded Games calls. Its helpers start activities, advance the main looper, and read or tap
 * text across every window root, so popups in their own windows are found as well as the activity.
 * The helpers that start screens or tap always idle the looper for a second afterwards, so posted
 * work has run before the caller asserts.
 */
package com.gmail.blueboxware.set;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.GamesClientRecorder;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts screens as a player would and reads or taps what every window (activity and popups)
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Each test starts with the same sign-in state and with empty score, unlock and increment
     * recorders, so assertions on them never see an earlier test's calls.
     */
    @Before
    public void resetWorld() {
        // Floating cards respawn when their drift ends; at scale 0 Robolectric ends it at once.
        ValueAnimator.setDurationScale(0f);
        // Setting the duration scale to 0 ends animations at once. A card's drift therefore
        // finishes, and its respawn follows, without the test waiting.
        GoogleSignIn.signIn(null);
        GamesClientRecorder.scores.clear();
        GamesClientRecorder.unlocked.clear();
        GamesClientRecorder.increments.clear();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Waiting one second lets the view and image tasks posted from onCreate run before the
        // caller looks at the screen.
        idle(1000);
        return activity;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Every text shown in every window, top window last. */
    public static List<String> texts() {
        List<String> texts = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Window roots are walked in the order the window manager lists them, which puts the
        // topmost window's texts last.
        for (String name : windows.getViewRootNames()) {
            collect(windows.getRootView(name), texts);
        }
        return texts;
    }

    /** Taps the shown view whose text ends with the given words (a button's word after its icon). */
    public static void tap(String text) {
        List<View> found = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            find(windows.getRootView(name), text, found);
        }
        if (found.isEmpty()) {
            // The error lists every visible text so a failed tap shows what was on screen instead.
            throw new AssertionError("Nothing shows \"" + text + "\" in " + texts());
        }
        // The last match comes from the topmost window, so a popup button wins over a same-worded
        // view under it.
        View view = found.get(found.size() - 1);
        // Icon and label views often have no listener of their own. The walk climbs to the nearest
        // clickable ancestor and stops at the root.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(1000);
    }

    public static Intent nextStartedActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void find(View view, String text, List<View> found) {
        // A hidden view ends the walk for its whole subtree, because isShown is false for every
        // view under a hidden one.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().endsWith(text)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
