/*
 * Sends a finished Google sign-in task to one of two callbacks. On success, a consumer receives
 * the signed-in account; otherwise a fallback Runnable runs. Callers therefore supply both
 * outcomes when they register this listener.
 */
package app.listeners;

import androidx.core.util.Consumer;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final public class GoogleSignInCompleteListener implements OnCompleteListener<GoogleSignInAccount> {

    /**
     * Called only on success, with the account taken from the task result.
     */
    public final Consumer<GoogleSignInAccount> signInClient;
    /**
     * Runs with no arguments whenever the task did not succeed, including when it was cancelled.
     */
    public final Runnable failureAction;

    public GoogleSignInCompleteListener(Consumer<GoogleSignInAccount> signInClient, Runnable failureAction) {
        this.signInClient = signInClient;
        this.failureAction = failureAction;
    }

    @Override
    public final void onComplete(Task<GoogleSignInAccount> task) {
        // When task.isSuccessful() is true, task.getResult() goes to signInClient as the account;
        // otherwise failureAction runs instead.
        if (task.isSuccessful()) {
            signInClient.accept(task.getResult());
        } else {
            failureAction.run();
        }
    }
}
