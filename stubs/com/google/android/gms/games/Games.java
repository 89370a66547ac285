// Stand-in for the Play Games entry point: hands out the games client for a signed-in account.
package d.c.b.b.h;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import d.c.b.b.i.h.i_2;

public final class b_2 {

    // The achievements client.
    public static a a(Activity activity, GoogleSignInAccount account) {
        return new i_2();
    }

    // The leaderboards client.
    public static i_2 b(Activity activity, GoogleSignInAccount account) {
        return new i_2();
    }
}
