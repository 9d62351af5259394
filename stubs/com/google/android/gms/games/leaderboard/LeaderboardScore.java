// Stand-in for Google Play Games (not on this host): the player's score in one time span. The
// player is the only one on the stand-in's leaderboards, so the rank is 1.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

public class LeaderboardScore {

	private final long m_RawScore;
	/** The day, week or (0) all time that the score was made in. */
	final long m_Period;
	private final Player m_Holder;

	LeaderboardScore(long _rawScore, long _period, Player _holder) {
		m_RawScore = _rawScore;
		m_Period = _period;
		m_Holder = _holder;
	}

	public long getRawScore() { return m_RawScore; }

	public String getDisplayScore() { return String.valueOf(m_RawScore); }

	public long getRank() { return 1; }

	public String getDisplayRank() { return String.valueOf(getRank()); }

	public Player getScoreHolder() { return m_Holder; }

	/** Entries here are kept by no buffer, so each one is already a lasting copy. */
	public LeaderboardScore freeze() { return this; }
}
