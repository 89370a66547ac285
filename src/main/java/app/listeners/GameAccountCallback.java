package app.listeners;

import com.gmail.blueboxware.set.GameActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.play.tasks.ResultListener;

/**
 * Only records the signed-in account; the cast throws if the result is not a GoogleSignInAccount.
 */
public final class GameSignInCallback2 implements ResultListener {
    public final GameActivity activity;

    public GameSignInCallback2(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        this.activity.account = (GoogleSignInAccount) result;
    }
}
