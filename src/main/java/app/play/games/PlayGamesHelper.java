package app.play.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.TaskExecutors;

import app.game.ui.GameProgress;
import app.listeners.GoogleSignInCompleteListener;
import app.listeners.SignInIntentStarter;
import app.play.tasks.ResultListener;

public final class PlayGamesHelper {

    // Signs in silently: the account goes to listener, or failure runs when nobody is signed in.
    public static void checkSignIn(Activity activity, ResultListener listener, Runnable failure) {
        GoogleSignIn.silentSignIn(activity).addOnCompleteListener(new GoogleSignInCompleteListener(listener::onResult, failure));
    }

    // Sends the pending progress of the outbox and saves what is left.
    public static void onSignedIn(Activity activity, GoogleSignInAccount account) {
        GameProgress progress = GameProgress.load(activity);
        progress.submitAll(activity, account);
        progress.save(activity);
    }

    public static void showLeaderboard(Activity activity, GoogleSignInAccount account, int stringRes) {
        Games.getLeaderboardsClient(activity, account).getLeaderboardIntent(activity.getString(stringRes)).addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SignInIntentStarter(activity));
    }

    // Shows all leaderboards for the signed-in player, if any.
    public static void showAllLeaderboards(Activity activity) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account != null) {
            Games.getLeaderboardsClient(activity, account).getAllLeaderboardsIntent().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SignInIntentStarter(activity));
        }
    }
}
