// Stand-in for the Play Games leaderboards client handed out by Games.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public interface LeaderboardsClient {

    Task<Intent> getLeaderboardIntent(String leaderboardId);

    Task<Intent> getAllLeaderboardsIntent();

    void submitScore(String leaderboardId, long score);
}
