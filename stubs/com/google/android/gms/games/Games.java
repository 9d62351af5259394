// Stand-in for Google Play Games (not on this host): its entry points, answering from the
// client's in-memory account.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {

	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Achievements Achievements = new Achievements();
	public static final Players Players = new Players();

	public static class Players {
		public String getCurrentPlayerId(GoogleApiClient _client) {
			return _client.isConnected() ? _client.account().m_Player.getPlayerId() : null;
		}
	}

	/** Calls on a client that is not connected are answered with this status. */
	public static Status status(GoogleApiClient _client) {
		return new Status(_client.isConnected() ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED);
	}
}
