/*
 * Receives the result of a sign-in task and stores it on the game activity as its Google sign-in
 * account.
 */
package app.listeners;

import com.gmail.blueboxware.set.GameActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.play.tasks.ResultListener;

public final class GameAccountCallback implements ResultListener {
    public final GameActivity activity;

    public GameAccountCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // The cast throws ClassCastException if the task delivers anything other than a
        // GoogleSignInAccount.
        this.activity.account = (GoogleSignInAccount) result;
    }
}
