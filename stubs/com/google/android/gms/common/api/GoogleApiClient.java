// Stand-in for Google Play services (not on this host): a client that connects at once, without
// a server. What the service would keep of the player (sign-in, scores, achievements) is held in
// memory, one account per application, for as long as the process runs.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.leaderboard.LeaderboardScore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class GoogleApiClient {

	public static class Account {
		public boolean m_SignedIn = false;
		public final Player m_Player = new Player("player_0");
		/** The player's best per leaderboard id, one per time span (daily, weekly, all-time). */
		public final Map<String, LeaderboardScore[]> m_Scores = new HashMap<String, LeaderboardScore[]>();
		public final Map<String, Achievement> m_Achievements = new LinkedHashMap<String, Achievement>();
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle _hint);
		void onConnectionSuspended(int _cause);
	}

	private static final Map<Context, Account> ACCOUNTS = new WeakHashMap<Context, Account>();

	private final Account m_Account;
	private final ArrayList<ConnectionCallbacks> m_Callbacks = new ArrayList<ConnectionCallbacks>();
	private boolean m_Connected = false;

	public GoogleApiClient(Context _context) {
		Context app = _context.getApplicationContext();
		if (!ACCOUNTS.containsKey(app))
			ACCOUNTS.put(app, new Account());
		m_Account = ACCOUNTS.get(app);
	}

	public Account account() { return m_Account; }

	public boolean isConnected() { return m_Connected; }

	public void registerConnectionCallbacks(ConnectionCallbacks _callbacks) { m_Callbacks.add(_callbacks); }

	public void connect() {
		m_Connected = true;
		for (ConnectionCallbacks c : m_Callbacks)
			c.onConnected(null);
	}

	public void disconnect() {
		if (!m_Connected)
			return;
		m_Connected = false;
		for (ConnectionCallbacks c : m_Callbacks)
			c.onConnectionSuspended(0);
	}
}
