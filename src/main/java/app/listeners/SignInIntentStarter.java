package app.listeners;

import android.app.Activity;
import android.content.Intent;

final public class SignInIntentStarter implements d.c.b.b.l.f_2 {

    public final Activity activity;

    public SignInIntentStarter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(Object intent) {
        // Request code 9904 keeps this result apart from the 9903 used by SignInResultStarter.
        activity.startActivityForResult((Intent) intent, 9904);
    }
}
