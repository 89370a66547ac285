/*
 * Launches the intent from a successful task with request code 9903, which the activity's result
 * handler receives back.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

final public class SignInResultStarter implements OnSuccessListener<Intent> {

    public final Activity activity;

    public SignInResultStarter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Intent intent) {
        activity.startActivityForResult(intent, 9903);
    }
}
