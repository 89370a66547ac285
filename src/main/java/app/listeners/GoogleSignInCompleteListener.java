package app.listeners;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

final public class GoogleSignInCompleteListener implements d.c.b.b.l.d_2 {

    public final c.f.h.a signInClient;
    public final Runnable failureAction;

    public GoogleSignInCompleteListener(c.f.h.a signInClient, Runnable failureAction) {
        this.signInClient = signInClient;
        this.failureAction = failureAction;
    }

    @Override
    public final void a(d.c.b.b.l.i_2 task) {
        c.f.h.a l = signInClient;
        Runnable r = failureAction;
        // When task.k() is true, task.h() goes to signInClient as the account; otherwise
        // failureAction runs instead.
        if (task.k()) {
            l.a((GoogleSignInAccount) task.h());
        } else {
            r.run();
        }
    }
}
