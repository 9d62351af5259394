/*
 * Builds the menu and checks its fonts, its three main buttons, the sign-in button, the ad view
 * and the clubs it loads. It then checks the bottom line of the Leaderboard button, which changes
 * every 10 s. Signed out, that line alternates between the local best and a sign-in hint. Signed
 * in, it cycles through three online time spans, and the Achievements button shows an unlock
 * count. leaderboardLines gathers the cycle into a set, so the order of the lines does not matter.
 */
package com.telvano.soccerlogoquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.telvano.soccerlogoquiz.object.QuizAsset;
import com.telvano.soccerlogoquiz.utils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	private MenuActivity m_Menu;

	private MenuActivity startMenu() {
		m_Menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Runs the tasks posted during setup before the caller reads any view.
		ShadowLooper.idleMainLooper();
		return m_Menu;
	}

	private String text(int _button, int _id) {
		return ((TextView) m_Menu.findViewById(_button).findViewById(_id)).getText().toString();
	}

	private String font(int _id) {
		Typeface typeface = ((TextView) m_Menu.findViewById(_id)).getTypeface();
		// The shadow records the asset name the typeface was loaded from.
		return ((ShadowLegacyTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
	}

	@Test
	public void menuOpensWithItsParts() {
		startMenu();

		assertEquals("dv.ttf", font(R.id.tf_brand));
		assertEquals("dv_light.ttf", font(R.id.tf_topic));
		int[] buttons = { R.id.bu_0, R.id.bu_1, R.id.bu_2 };
		String[] labels = { "Play", "Leaderboard", "Achievements" };
		int[] icons = { R.drawable.icon_play, R.drawable.icon_leaderboard, R.drawable.icon_achievements };
		for (int i = 0; i < 3; i++) {
			assertEquals(labels[i], text(buttons[i], R.id.tv_btn_main_top));
			View button = m_Menu.findViewById(buttons[i]);
			assertEquals(icons[i], shadowOf(button.findViewById(R.id.icon_btn_main).getBackground()).getCreatedFromResId());
			assertEquals(R.drawable.button_main_bg, shadowOf(button.findViewById(R.id.bg_btn_main).getBackground()).getCreatedFromResId());
		}
		assertEquals(View.VISIBLE, m_Menu.findViewById(R.id.sign_in_button).getVisibility());
		assertTrue(m_Menu.findViewById(R.id.adView) instanceof AdView);

		// every club of the quiz data, with its logos and its name
		assertEquals(13, MenuActivity.m_GameObjectManager.getObjectList(0).size());
		for (int id : MenuActivity.m_GameObjectManager.getObjectList(0)) {
			QuizAsset club = (QuizAsset) MenuActivity.m_GameObjectManager.getObject(id);
			assertNotNull(m_Menu.getString(m_Menu.getResources().getIdentifier(club.name(), "string", m_Menu.getPackageName())));
			assertTrue(0 != m_Menu.getResources().getIdentifier(club.path() + "_edit", "drawable", m_Menu.getPackageName()));
			assertTrue(0 != m_Menu.getResources().getIdentifier(club.path(), "drawable", m_Menu.getPackageName()));
		}
	}

	@Test
	public void signedOutTheLeaderboardLineShowsTheLocalBestThenTheLoginHint() {
		startMenu();
		// With no local best stored yet, the value is shown as a dash.
		assertEquals("Highscore: -", text(R.id.bu_1, R.id.tv_btn_main_bottom));

		// Written through GameOverActivityTest.prefs so both tests use the same namespace. A fresh
		// menu then reads the value.
		GameOverActivityTest.prefs().edit().putLong(SharedPreferencesManager.KEY_HIGHSCORE_LOCAL, 7400L).commit();
		startMenu();
		assertEquals("Highscore: 7400", text(R.id.bu_1, R.id.tv_btn_main_bottom));
		// Each 10 s turn swaps the line: first the best, then the hint, then the best again.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals("Sign in for online ranks", text(R.id.bu_1, R.id.tv_btn_main_bottom));
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals("Highscore: 7400", text(R.id.bu_1, R.id.tv_btn_main_bottom));
	}

	@Test
	public void closingTheMenuEndsTheLeaderboardLineRotation() {
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		ShadowLooper.idleMainLooper();
		// Once the menu is destroyed, no task may be left on the main looper. A next task time of
		// zero means the queue is empty, so the rotation was cancelled.
		menu.pause().stop().destroy();
		ShadowLooper.idleMainLooper();
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	/** The bottom lines of the Leaderboard button over _count turns of its 10 s rotation. */
	private HashSet<String> leaderboardLines(int _count) {
		HashSet<String> lines = new HashSet<>();
		for (int i = 0; i < _count; i++) {
			// The looper is idled before each read, so the first line gathered is the one after
			// the starting text.
			ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
			lines.add(text(R.id.bu_1, R.id.tv_btn_main_bottom));
		}
		return lines;
	}

	@Test
	public void signingInShowsTheOnlineLinesAndTheAchievements() {
		startMenu().findViewById(R.id.sign_in_button).performClick();

		assertEquals(View.GONE, m_Menu.findViewById(R.id.sign_in_button).getVisibility());
		// Signed in with no achievements loaded, the line shows 0/0 and 0 %.
		assertEquals("0/0 unlocked (0 %)", text(R.id.bu_2, R.id.tv_btn_main_bottom));
		assertEquals(Set.of("Today: -", "This week: -", "All time: -"), leaderboardLines(3));
	}

	@Test
	public void leaderboardAndAchievementsSignInFirstThenOpenTheirScreens() {
		// The first click on Leaderboard only signs in: the sign-in button hides and no screen
		// opens. The second click opens the leaderboard screen.
		startMenu().findViewById(R.id.bu_1).performClick();
		assertEquals(View.GONE, m_Menu.findViewById(R.id.sign_in_button).getVisibility());
		assertNull(shadowOf(m_Menu).getNextStartedActivityForResult());

		m_Menu.findViewById(R.id.bu_1).performClick();
		ShadowActivity.IntentForResult leaderboard = shadowOf(m_Menu).getNextStartedActivityForResult();
		assertEquals(Defines.REQUEST_LEADERBOARD, leaderboard.requestCode);
		assertEquals("leaderboard_00", leaderboard.intent.getStringExtra("leaderboard_id"));

		m_Menu.findViewById(R.id.bu_2).performClick();
		ShadowActivity.IntentForResult achievements = shadowOf(m_Menu).getNextStartedActivityForResult();
		assertEquals(Defines.REQUEST_ACHIEVEMENTS, achievements.requestCode);
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", achievements.intent.getAction());
	}

	/** After a round signed in, the menu shows the online score, rank and unlocks. */
	@Test
	public void afterASignedInRoundTheMenuShowsTheOnlineScore() {
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		m_Menu = menu.get();
		m_Menu.findViewById(R.id.sign_in_button).performClick();
		// The menu is paused and stopped while the game-over screen runs, then restarted, so the
		// checks cover what resuming reloads.
		menu.pause().stop();

		GameOverActivityTest.gameOverSignedIn();

		menu.restart().start().resume();
		assertEquals(Set.of("Today: 7400 (rank 1)", "This week: 7400 (rank 1)", "All time: 7400 (rank 1)"), leaderboardLines(3));
		// 3 of 10 achievements unlocked gives 30 %.
		assertEquals("3/10 unlocked (30 %)", text(R.id.bu_2, R.id.tv_btn_main_bottom));
	}
}
