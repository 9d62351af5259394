// Stand-in for Google Play Games (not on this host): keeps the signed-in player's best per
// leaderboard id and time span (0 daily, 1 weekly, 2 all-time) in memory; a daily or weekly best
// counts only in the day or week it was made in, counted on the device's clock since boot.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.ArrayList;

public class Leaderboards {

	private static final long DAY = 24L * 60L * 60L * 1000L;

	public static class SubmitScoreResult {
		private final Status m_Status;
		private final ScoreSubmissionData m_ScoreData;

		SubmitScoreResult(Status _status, ScoreSubmissionData _scoreData) {
			m_Status = _status;
			m_ScoreData = _scoreData;
		}

		public Status getStatus() { return m_Status; }

		public ScoreSubmissionData getScoreData() { return m_ScoreData; }
	}

	public static class LoadScoresResult {
		private final Status m_Status;
		private final LeaderboardScoreBuffer m_Scores;

		LoadScoresResult(Status _status, LeaderboardScoreBuffer _scores) {
			m_Status = _status;
			m_Scores = _scores;
		}

		public Status getStatus() { return m_Status; }

		public LeaderboardScoreBuffer getScores() { return m_Scores; }
	}

	public static class LeaderboardMetadataResult {
		private final Status m_Status;
		private final LeaderboardBuffer m_Leaderboards;

		LeaderboardMetadataResult(Status _status, LeaderboardBuffer _leaderboards) {
			m_Status = _status;
			m_Leaderboards = _leaderboards;
		}

		public Status getStatus() { return m_Status; }

		public LeaderboardBuffer getLeaderboards() { return m_Leaderboards; }

		/**
		 * Does nothing in this stub, while the library's release frees the buffer the result
		 * holds.
		 */
		public void release() { }
	}

	public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient _client, String _leaderboardId, long _score) {
		ScoreSubmissionData data = new ScoreSubmissionData();
		if (_client.isConnected()) {
			LeaderboardScore[] best = _client.account().m_Scores.get(_leaderboardId);
			if (best == null)
				_client.account().m_Scores.put(_leaderboardId, best = new LeaderboardScore[3]);

			for (int span = 0; span < 3; span++) {
				boolean newBest = current(best[span], span) == null || best[span].getRawScore() < _score;
				if (newBest)
					best[span] = new LeaderboardScore(_score, period(span), _client.account().m_Player);
				data.m_Results[span] = new ScoreSubmissionData.Result(newBest);
			}
		}
		return new PendingResult<SubmitScoreResult>(new SubmitScoreResult(Games.status(_client), data));
	}

	/** Answers the player's own entry for the time span, when there is one. */
	public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient _client, String _leaderboardId, int _span,
			int _leaderboardCollection, int _maxResults, boolean _forceReload) {
		// Gives at most the player's own score and ignores the collection, maximum and reload
		// arguments, unlike the service, which returns up to _maxResults scores around the player.
		ArrayList<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
		LeaderboardScore score = playerScore(_client, _leaderboardId, _span);
		if (score != null)
			scores.add(score);
		return new PendingResult<LoadScoresResult>(new LoadScoresResult(Games.status(_client), new LeaderboardScoreBuffer(scores)));
	}

	public PendingResult<LeaderboardMetadataResult> loadLeaderboardMetadata(GoogleApiClient _client, String _leaderboardId, boolean _forceReload) {
		ArrayList<Leaderboard> leaderboards = new ArrayList<Leaderboard>();
		if (_client.isConnected()) {
			ArrayList<LeaderboardVariant> variants = new ArrayList<LeaderboardVariant>();
			// Each variant's score count is 0 or 1, because the player is the only entry here,
			// unlike the service, where the count covers every player on the leaderboard.
			for (int span = 0; span < 3; span++)
				variants.add(new LeaderboardVariant(LeaderboardVariant.COLLECTION_PUBLIC, span,
						playerScore(_client, _leaderboardId, span) == null ? 0 : 1));
			leaderboards.add(new Leaderboard(variants));
		}
		return new PendingResult<LeaderboardMetadataResult>(new LeaderboardMetadataResult(Games.status(_client), new LeaderboardBuffer(leaderboards)));
	}

	public Intent getLeaderboardIntent(GoogleApiClient _client, String _leaderboardId) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard_id", _leaderboardId);
	}

	private static LeaderboardScore playerScore(GoogleApiClient _client, String _leaderboardId, int _span) {
		LeaderboardScore[] best = _client.isConnected() ? _client.account().m_Scores.get(_leaderboardId) : null;
		return best == null ? null : current(best[_span], _span);
	}

	private static LeaderboardScore current(LeaderboardScore _score, int _span) {
		return (_score != null && _score.m_Period == period(_span)) ? _score : null;
	}

	private static long period(int _span) {
		long day = SystemClock.elapsedRealtime() / DAY;
		return (0 == _span) ? day : (1 == _span) ? day / 7 : 0;
	}
}
