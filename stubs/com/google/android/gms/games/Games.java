// Stand-in for the Play Games entry point: hands out the games clients for a signed-in account.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import d.c.b.b.i.h.i_2;

public final class Games {

    // The achievements client.
    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new i_2();
    }

    // The leaderboards client.
    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new i_2();
    }
}
