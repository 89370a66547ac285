// Stand-in for the androidx consumer interface, given the signed-in account.
package c.f.h;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface a {
    void a(GoogleSignInAccount account);
}
