package com.telvano.soccerlogoquiz.utils;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.telvano.soccerlogoquiz.Defines;

public class LeaderboardData {
    public LeaderboardScore m_LeaderboardScore = null;
    /**
     * A score of NOSCORE and a null entry remain until a result is stored.
     */
    public long m_Score = Defines.NOSCORE;
    public long m_Size = 0;
}
