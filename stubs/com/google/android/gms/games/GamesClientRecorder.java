// Stand-in for the Play Games client: records the scores, unlocks and increments it receives, in the static
// fields below, and hands back Intents for its leaderboard and achievement screens.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GamesClientRecorder implements AchievementsClient, LeaderboardsClient {

    public static final String ACTION_LEADERBOARD = "games.SHOW_LEADERBOARD";
    public static final String ACTION_ACHIEVEMENTS = "games.SHOW_ACHIEVEMENTS";
    public static final String EXTRA_LEADERBOARD = "leaderboard";

    // Last score received per leaderboard id.
    public static final Map<String, Long> scores = new LinkedHashMap<>();
    // Achievement ids unlocked.
    public static final Set<String> unlocked = new LinkedHashSet<>();
    // Steps received per achievement id, summed.
    public static final Map<String, Integer> increments = new LinkedHashMap<>();

    @Override
    public void increment(String id, int numSteps) {
        Integer steps = increments.get(id);
        increments.put(id, (steps == null ? 0 : steps) + numSteps);
    }

    @Override
    public void unlock(String id) {
        unlocked.add(id);
    }

    @Override
    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent(ACTION_ACHIEVEMENTS));
    }

    // Submits a leaderboard score.
    @Override
    public void submitScore(String leaderboardId, long score) {
        scores.put(leaderboardId, score);
    }

    // The screen of one leaderboard, or of all of them when the id is null.
    @Override
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent(ACTION_LEADERBOARD).putExtra(EXTRA_LEADERBOARD, leaderboardId));
    }

    @Override
    public Task<Intent> getAllLeaderboardsIntent() {
        return getLeaderboardIntent(null);
    }
}
