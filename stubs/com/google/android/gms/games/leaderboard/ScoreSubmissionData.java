// Stand-in for Google Play Games (not on this host): per time span, whether a submitted score is
// the player's new best.
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {

	public static final class Result {
		public final boolean newBest;

		Result(boolean _newBest) { newBest = _newBest; }
	}

	final Result[] m_Results = new Result[3];

	public Result getScoreResult(int _timeSpan) { return m_Results[_timeSpan]; }
}
