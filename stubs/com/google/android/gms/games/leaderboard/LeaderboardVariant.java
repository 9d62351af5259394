// Stand-in for Google Play Games (not on this host): one time span of a leaderboard.
package com.google.android.gms.games.leaderboard;

public class LeaderboardVariant {
	public static final int COLLECTION_PUBLIC = 0;

	private final int m_Collection;
	private final int m_TimeSpan;
	private final long m_NumScores;

	LeaderboardVariant(int _collection, int _timeSpan, long _numScores) {
		m_Collection = _collection;
		m_TimeSpan = _timeSpan;
		m_NumScores = _numScores;
	}

	public int getCollection() { return m_Collection; }

	public int getTimeSpan() { return m_TimeSpan; }

	public long getNumScores() { return m_NumScores; }
}
