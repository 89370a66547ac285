package app.listeners;

import android.app.Activity;
import android.content.Intent;

final public class SignInResultStarter implements d.c.b.b.l.f_2 {

    public final Activity activity;

    public SignInResultStarter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(Object intent) {
        // Request code 9903 keeps this result apart from the 9904 used by SignInIntentStarter.
        activity.startActivityForResult((Intent) intent, 9903);
    }
}
