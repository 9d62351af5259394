/*
 * Signs in on a built menu, writes stats straight into shared preferences, and runs
 * AchievementManager.update. It then loads the achievements back into a map from id (without its
 * prefix) to -1 if unlocked, or to its current steps otherwise. The map must equal the expected
 * one exactly, so only those five achievements come back.
 */
package com.telvano.soccerlogoquiz.utils;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.telvano.soccerlogoquiz.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AchievementManagerTest {

	@Test
	public void storedStatsBecomeUnlocksAndSteps() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.beginUserInitiatedSignIn();
		SharedPreferencesManager.storeSharedPref(menu, SharedPreferencesManager.KEY_TOTAL_SCORE, 123456);
		SharedPreferencesManager.storeSharedPref(menu, SharedPreferencesManager.KEY_QUICK, 5);
		SharedPreferencesManager.storeSharedPref(menu, SharedPreferencesManager.KEY_QUICK_FAIL, 100);
		SharedPreferencesManager.storeSharedPref(menu, SharedPreferencesManager.KEY_COMBO, 9);

		AchievementManager.update(menu, menu.getApiClient());

		HashMap<String, Integer> state = new HashMap<>();
		Games.Achievements.load(menu.getApiClient(), true).setResultCallback(r -> {
			for (int i = 0; i < r.getAchievements().getCount(); i++) {
				Achievement a = r.getAchievements().get(i);
				state.put(a.getAchievementId().replace("achievement_", ""),
						a.getState() == Achievement.STATE_UNLOCKED ? -1 : a.getCurrentSteps());
			}
		});
		// -1: unlocked; 0 rounds unlock and step no round achievement, 0 quick shots send no
		// steps, and rank one is not reached
		HashMap<String, Integer> expected = new HashMap<>();
		// Five quick shots unlock both quick_1 and quick_5. 100 fail shots unlock quick_100_fail,
		// and a combo of 9 unlocks flawless.
		for (String unlocked : new String[] { "quick_1", "quick_5", "quick_100_fail", "flawless" })
			expected.put(unlocked, -1);
		// millionaire steps are the total score divided by 100, so 123456 gives 1234.
		expected.put("millionaire", 1234);
		assertEquals(expected, state);
	}
}
