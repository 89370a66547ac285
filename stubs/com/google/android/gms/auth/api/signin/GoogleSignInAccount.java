// Stand-in for the Google sign-in account: a signed-in player, with no data of its own.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
