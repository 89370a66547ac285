// Stand-in for the Play Games achievements client handed out by Games.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public interface AchievementsClient {

    Task<Intent> getAchievementsIntent();

    void unlock(String id);

    void increment(String id, int numSteps);
}
