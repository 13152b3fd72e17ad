/*
 * Stand-in for Google Play Games services (ScoreSubmissionData): a score submitted to a
 * leaderboard.
 */
package com.google.android.gms.games.leaderboard;

public final class ScoreSubmissionData {

    private final String leaderboardId;
    private final String playerId;
    private final long score;

    public ScoreSubmissionData(String leaderboardId, String playerId, long score) {
        this.leaderboardId = leaderboardId;
        this.playerId = playerId;
        this.score = score;
    }

    @Override
    public String toString() {
        return score + " to leaderboard " + leaderboardId + " for player " + playerId;
    }
}
