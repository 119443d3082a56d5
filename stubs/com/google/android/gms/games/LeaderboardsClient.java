// Stand-in for the Play Games leaderboards client: submitted scores are held per leaderboard, in
// memory, so that a run can read them; the all-leaderboards screen is a plain Intent.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
    public static final Map<String, List<Long>> scores = new HashMap<>();

    public Task<Intent> getAllLeaderboardsIntent() {
        return new Task<>(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"));
    }

    /**
     * Keeps every submission, while Play Games keeps only each player's best score.
     */
    public void submitScore(String leaderboardId, long score) {
        scores.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
    }
}
