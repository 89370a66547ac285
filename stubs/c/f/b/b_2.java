// Stand-in for the Play Games helper's "all leaderboards" call: shows them for the signed-in player, if any.
package c.f.b;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.listeners.SignInIntentStarter;
import com.google.android.gms.tasks.TaskExecutors;

public final class b_2 {

    public static void Z(Activity activity) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account != null) {
            d.c.b.b.h.b_2.b(activity, account).e(null).addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SignInIntentStarter(activity));
        }
    }
}
