package app.listeners;

import android.view.View;

import com.gmail.blueboxware.set.HighScoreActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

final public class LeaderboardSignInClickListener implements View.OnClickListener {

    public final HighScoreActivity activity;

    public LeaderboardSignInClickListener(HighScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GoogleSignInAccount account = activity.account;
        if (account != null) {
            try {
                d.c.b.b.i.h.i_2 gamesClient = (d.c.b.b.i.h.i_2) d.c.b.b.h.b_2.a(activity, account);
                Task task = gamesClient.c(0, d.c.b.b.c.a.e3(d.c.b.b.i.h.g_2.a));
                SignInResultStarter listener = new SignInResultStarter(activity);
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
            } catch (SecurityException e) {
                activity.account = null;
                activity.recreate();
            }
        } else {
            // Without an account, the tap only recreates the activity.
            activity.recreate();
        }
    }
}
