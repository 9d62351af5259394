// Stand-in for Google Play Games (not on this host): records the unlocks and steps the app sends,
// per achievement id, and loads those it has recorded.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.Map;

public class Achievements {

	public static class LoadAchievementsResult {
		private final AchievementBuffer m_Achievements;

		LoadAchievementsResult(AchievementBuffer _achievements) { m_Achievements = _achievements; }

		public AchievementBuffer getAchievements() { return m_Achievements; }
	}

	public PendingResult<LoadAchievementsResult> load(GoogleApiClient _client, boolean _forceReload) {
		ArrayList<Achievement> list = new ArrayList<Achievement>();
		if (_client.isConnected())
			list.addAll(_client.account().m_Achievements.values());
		return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult(new AchievementBuffer(list)));
	}

	public void unlock(GoogleApiClient _client, String _id) {
		if (_client.isConnected())
			achievement(_client, _id).m_State = Achievement.STATE_UNLOCKED;
	}

	/** Steps only rise: a lower count leaves the recorded one. */
	public void setSteps(GoogleApiClient _client, String _id, int _steps) {
		if (_client.isConnected()) {
			Achievement a = achievement(_client, _id);
			a.m_Steps = Math.max(a.m_Steps, _steps);
		}
	}

	public Intent getAchievementsIntent(GoogleApiClient _client) {
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
	}

	private static Achievement achievement(GoogleApiClient _client, String _id) {
		Map<String, Achievement> all = _client.account().m_Achievements;
		if (!all.containsKey(_id))
			all.put(_id, new Achievement(_id));
		return all.get(_id);
	}
}
