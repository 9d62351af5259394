package com.telvano.soccerlogoquiz.utils;

import static org.junit.Assert.assertEquals;

import com.telvano.soccerlogoquiz.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardManagerTest {

	private static final String BOARD = "leaderboard_00";

	private MenuActivity m_Menu;
	private LeaderboardManager m_Manager;
	private final ArrayList<Integer> m_NewBests = new ArrayList<>();

	@Before
	public void startMenu() {
		m_Menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	private void newManager() {
		m_Manager = new LeaderboardManager(m_Menu, m_Menu.getApiClient());
		m_Manager.setHighscoreListener(m_NewBests::add);
	}

	private long localBest() {
		return SharedPreferencesManager.loadSharedPrefLong(m_Menu, SharedPreferencesManager.KEY_HIGHSCORE_LOCAL);
	}

	@Test
	public void signedOutOnlyAScoreAboveTheLocalBestIsStored() {
		SharedPreferencesManager.storeSharedPref(m_Menu, SharedPreferencesManager.KEY_HIGHSCORE_LOCAL, 5000L);
		newManager();

		m_Manager.submitScore(BOARD, 5000, false);
		m_Manager.submitScore(BOARD, 4000, false);
		assertEquals(5000L, localBest());
		m_Manager.submitScore(BOARD, 6000, false);
		assertEquals(6000L, localBest());
		assertEquals(6000L, m_Manager.getData()[LeaderboardManager.TIME_SPAN_LOCAL].m_Score);
		assertEquals(java.util.List.of(LeaderboardManager.TIME_SPAN_LOCAL), m_NewBests);
	}
}
