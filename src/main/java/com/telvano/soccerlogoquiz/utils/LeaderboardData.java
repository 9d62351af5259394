package com.telvano.soccerlogoquiz.utils;

import com.google.android.gms.games.leaderboard.LeaderboardScore;

public class LeaderboardData {
    public LeaderboardScore m_LeaderboardScore = null;
    /**
     * A score of -1 and a null entry remain until a result is stored.
     */
    public long m_Score = -1;
    public long m_Size = 0;
}
