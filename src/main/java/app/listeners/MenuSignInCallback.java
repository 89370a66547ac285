/*
 * Result callback that casts the delivered object to a GoogleSignInAccount, stores it on the
 * activity and then refreshes the signed-in display. A result of any other type throws
 * ClassCastException.
 */
package app.listeners;

import app.play.tasks.ResultListener;

import com.gmail.blueboxware.set.MenuActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class MenuSignInCallback implements ResultListener {
  public final MenuActivity activity;

  public MenuSignInCallback(MenuActivity activity) { this.activity = activity; }

  @Override
  public final void onResult(Object result) {
    activity.signInAccount = (GoogleSignInAccount) result;
    activity.showSignedIn();
  }
}
