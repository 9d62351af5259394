// Stand-in for Google Play Games (not on this host): the player behind a score.
package com.google.android.gms.games;

public class Player {

	private final String m_PlayerId;

	public Player(String _playerId) { m_PlayerId = _playerId; }

	public String getPlayerId() { return m_PlayerId; }
}
