/*
 * Launches the sign-in intent from a successful task with request code 9904, which the activity's
 * result handler receives back.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

final public class SignInIntentStarter implements OnSuccessListener<Intent> {

    public final Activity activity;

    public SignInIntentStarter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Intent intent) {
        activity.startActivityForResult(intent, 9904);
    }
}
