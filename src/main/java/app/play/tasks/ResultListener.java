/*
 * A callback for one untyped result; checkSignIn hands its onResult to the sign-in completion
 * listener.
 */
package app.play.tasks;

public interface ResultListener {
    void onResult(Object result);
}
