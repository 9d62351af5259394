/*
 * Tests LeaderboardManager against the local best kept in shared preferences and the signed-in
 * player's online scores. newManager builds one for the menu's API client and records the time
 * span of each reported new best in m_NewBests. online reads the player's public score for a span,
 * or -1. Signed out, only the local best is kept. Signed in, the widest span that improved is
 * reported. checkLocalScore sends a higher local best online without reporting it.
 */
package com.telvano.soccerlogoquiz.utils;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.telvano.soccerlogoquiz.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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

		// 5000 equals the stored best and 4000 is below it, so neither is stored or reported. 6000
		// is stored and reported once, with TIME_SPAN_LOCAL.
		m_Manager.submitScore(BOARD, 5000, false);
		m_Manager.submitScore(BOARD, 4000, false);
		assertEquals(5000L, localBest());
		m_Manager.submitScore(BOARD, 6000, false);
		assertEquals(6000L, localBest());
		assertEquals(6000L, m_Manager.getData()[LeaderboardManager.TIME_SPAN_LOCAL].m_Score);
		assertEquals(List.of(LeaderboardManager.TIME_SPAN_LOCAL), m_NewBests);
	}

	/** The player's online score for the time span, or -1. */
	private long online(int _span) {
		// An array lets the lambda write the result. It stays -1 when no score comes back.
		long[] raw = { -1 };
		Games.Leaderboards.loadPlayerCenteredScores(m_Menu.getApiClient(), BOARD, _span, LeaderboardVariant.COLLECTION_PUBLIC, 1, true)
				.setResultCallback(r -> { if (r.getScores().getCount() > 0) raw[0] = r.getScores().get(0).getRawScore(); });
		return raw[0];
	}

	@Test
	public void signedInTheWidestTimeSpanWithANewBestIsReported() {
		m_Menu.beginUserInitiatedSignIn();
		newManager();

		// 5000 is a new all-time best and is reported as span 2, while 4000 beats nothing. Eight
		// days later the daily and weekly scores are empty, so 4500 is reported as span 1 and not
		// as all-time.
		m_Manager.submitScore(BOARD, 5000, false);
		m_Manager.submitScore(BOARD, 4000, false);
		ShadowSystemClock.advanceBy(Duration.ofDays(8));
		m_Manager.submitScore(BOARD, 4500, false);
		assertEquals(List.of(2, 1), m_NewBests);
	}

	@Test
	public void aLocalBestAboveTheOnlineOneIsResubmittedSilently() {
		m_Menu.beginUserInitiatedSignIn();
		newManager();
		// Passing true submits without reporting a new best, as the empty list at the end shows.
		m_Manager.submitScore(BOARD, 3000, true);

		SharedPreferencesManager.storeSharedPref(m_Menu, SharedPreferencesManager.KEY_HIGHSCORE_LOCAL, 5000L);
		m_Manager.checkLocalScore();
		assertEquals(5000L, online(2));

		// a new day, with a local best below the online one: nothing is submitted
		ShadowSystemClock.advanceBy(Duration.ofDays(1));
		SharedPreferencesManager.storeSharedPref(m_Menu, SharedPreferencesManager.KEY_HIGHSCORE_LOCAL, 2000L);
		m_Manager.checkLocalScore();
		assertEquals(-1L, online(0));
		assertEquals(5000L, online(2));
		assertEquals(List.of(), m_NewBests);
	}
}
