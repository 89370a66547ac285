// Stand-in for the Google sign-in service: no account until signIn(account) is called (tests do; the app never does).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    public static final String ACTION_SIGN_IN = "signin.SIGN_IN";

    static GoogleSignInAccount account;

    // The player signs in with this account; null signs out.
    public static void signIn(GoogleSignInAccount signedIn) {
        account = signedIn;
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    // A task complete from the start: successful with the account, or failed (sign-in required) when nobody is signed in.
    public static Task<GoogleSignInAccount> silentSignIn(Context context) {
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(account);
    }

    // The interactive sign-in screen.
    public static Intent getSignInIntent(Context context) {
        return new Intent(ACTION_SIGN_IN);
    }
}
