/*
 * Requests the Play Games achievements intent for the high score activity's stored account and
 * hands it, on the main thread, to a SignInResultStarter once the task succeeds.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.gmail.blueboxware.set.HighScoreActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

final public class AchievementsClickListener implements View.OnClickListener {

    public final HighScoreActivity activity;

    public AchievementsClickListener(HighScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GoogleSignInAccount account = activity.account;
        if (account != null) {
            try {
                AchievementsClient gamesClient = Games.getAchievementsClient(activity, account);
                Task<Intent> task = gamesClient.getAchievementsIntent();
                SignInResultStarter listener = new SignInResultStarter(activity);
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
            } catch (SecurityException e) {
                // A SecurityException from the Games client clears the account before recreating
                // the activity, ending the same way as the no-account path.
                activity.account = null;
                activity.recreate();
            }
        } else {
            // Without an account, the tap only recreates the activity.
            activity.recreate();
        }
    }
}
