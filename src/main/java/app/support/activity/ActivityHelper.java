/*
 * Launches the Google sign-in screen from any activity.
 */
package app.support.activity;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

public final class ActivityHelper {

    // Starts the interactive sign-in.
    public static void startSignIn(Activity activity) {
        // 9001 is the request code that onActivityResult receives.
        activity.startActivityForResult(GoogleSignIn.getSignInIntent(activity), 9001);
    }
}
