// Stand-in for the Play Games entry point: hands out the games clients for a signed-in account.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {

    // The achievements client.
    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClientRecorder();
    }

    // The leaderboards client.
    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClientRecorder();
    }
}
