// Stand-in for Google Play Games (not on this host): an achievement as the player has it.
package com.google.android.gms.games.achievement;

public class Achievement {
	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;

	private final String m_Id;
	int m_State = STATE_REVEALED;
	int m_Steps = 0;

	Achievement(String _id) { m_Id = _id; }

	public String getAchievementId() { return m_Id; }

	public int getState() { return m_State; }

	public int getCurrentSteps() { return m_Steps; }
}
