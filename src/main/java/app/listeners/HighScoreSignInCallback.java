/*
 * Handles a successful sign-in on the high-score screen. It stores the account, clears the
 * sign-in-declined option, rebuilds the Play Games menu and notifies PlayGamesHelper.
 */
package app.listeners;

import com.gmail.blueboxware.set.HighScoreActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.play.games.PlayGamesHelper;
import app.play.tasks.ResultListener;

public final class HighScoreSignInCallback implements ResultListener {
    public final HighScoreActivity activity;

    public HighScoreSignInCallback(HighScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        this.activity.account = (GoogleSignInAccount) result;
        this.activity.options.setSignInDeclined(false);
        this.activity.setupGooglePlayMenu();
        // This call comes after the account field is set, so the helper receives the new account.
        PlayGamesHelper.onSignedIn(this.activity, this.activity.account);
    }
}
