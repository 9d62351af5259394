/*
 * Opens the game-over screen with the extras a round would send and checks its result lines, the
 * new-best text, the stats and local best stored in shared preferences, the ad counter, the three
 * buttons and, once signed in, the online achievements and leaderboard. gameOver builds the
 * intent, waits out the wait view and keeps the activity in m_Over for text to read. stat and
 * prefs read back what the screen stored. prefs and gameOverSignedIn are package-level so
 * MenuActivityTest can reuse them.
 */
package com.telvano.soccerlogoquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.telvano.soccerlogoquiz.utils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {

	private GameOverActivity m_Over;

	/** Opens the screen with the extras a round sends, and waits out the 2 s wait view. */
	private GameOverActivity gameOver(int _score, int _combo, int _comboScore, int _quick, int _fail) {
		// QUICKSHOT_SCORE is always set to 250 per quick shot, the same value a round sends.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GameOverActivity.class)
				.putExtra(Defines.SCORE, _score).putExtra(Defines.COMBO, _combo).putExtra(Defines.COMBO_SCORE, _comboScore)
				.putExtra(Defines.QUICKSHOT, _quick).putExtra(Defines.QUICKSHOT_SCORE, _quick * 250).putExtra(Defines.FAILSHOT, _fail);
		m_Over = Robolectric.buildActivity(GameOverActivity.class, i).setup().get();
		assertEquals(View.VISIBLE, m_Over.findViewById(R.id.gameover_wait).getVisibility());
		assertEquals(View.INVISIBLE, m_Over.findViewById(R.id.gameover_score).getVisibility());
		assertEquals(View.INVISIBLE, m_Over.findViewById(R.id.gameover_buttons).getVisibility());
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertEquals(View.INVISIBLE, m_Over.findViewById(R.id.gameover_wait).getVisibility());
		assertEquals(View.VISIBLE, m_Over.findViewById(R.id.gameover_score).getVisibility());
		assertEquals(View.VISIBLE, m_Over.findViewById(R.id.gameover_buttons).getVisibility());
		return m_Over;
	}

	private String text(int _id) {
		return ((TextView) m_Over.findViewById(_id)).getText().toString();
	}

	/**
	 * Stats are kept under prefixed keys in the namespace. The default of -1 shows a key that was
	 * never written.
	 */
	private static int stat(String _key) {
		return prefs().getInt("com.telvano.funwithflags." + _key, -1);
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesManager.NAMESPACE, 0);
	}

	@Test
	public void resultsAreShownAndAddedToTheStatsAndTheLocalBest() {
		// The total is score plus combo score plus quick-shot score: 6550 + 600 + 250 = 7400. That
		// beats the empty local best, which is why the new-best text appears and 7400 is stored.
		gameOver(6550, 6, 600, 1, 1);
		assertEquals("6550", text(R.id.tv_0_val));
		assertEquals("6 x 100", text(R.id.tv_1_val));
		assertEquals("1 x 250", text(R.id.tv_2_val));
		assertEquals("7400", text(R.id.tv_3_val));
		assertEquals("New best score!", text(R.id.tv_new_best));
		assertEquals(7400L, prefs().getLong(SharedPreferencesManager.KEY_HIGHSCORE_LOCAL, -1));

		// a flawless round below the local best
		gameOver(5000, 9, 1000, 0, 2);
		// A combo of 9 labels the line Flawless and shows only the bonus. The total 5000 + 1000 =
		// 6000 is below 7400, so no new best is shown and the stored best stays.
		assertEquals("Flawless", text(R.id.tv_1));
		assertEquals("1000", text(R.id.tv_1_val));
		assertEquals("6000", text(R.id.tv_3_val));
		assertEquals("", text(R.id.tv_new_best));
		assertEquals(7400L, prefs().getLong(SharedPreferencesManager.KEY_HIGHSCORE_LOCAL, -1));

		// Stats add up over both rounds: total score 7400 + 6000 = 13400 and fail shots 1 + 2 = 3,
		// while combo keeps the larger value, 9.
		assertEquals(2, stat("rounds"));
		assertEquals(13400, stat("total_score"));
		assertEquals(1, stat("quick_done"));
		assertEquals(3, stat("quick_fail"));
		assertEquals(0, stat("quick"));
		assertEquals(9, stat("combo"));
	}

	@Test
	public void interstitialShowsOnlyWhenTheAdCounterIsDown() {
		// With a counter above zero no ad shows and the counter is left unchanged. At zero it is
		// reset to some value from 3 to 6.
		Defines.m_AdCounter = 2;
		gameOver(100, 0, 0, 0, 0);
		assertEquals(2, Defines.m_AdCounter);

		Defines.m_AdCounter = 0;
		gameOver(100, 0, 0, 0, 0);
		assertTrue(3 <= Defines.m_AdCounter && Defines.m_AdCounter <= 6);
	}

	@Test
	public void buttonsPlayAgainGoBackOrSignIn() {
		// bu_1 plays again by starting GameActivity, and bu_2 only finishes the screen. bu_0 signs
		// the player in without leaving the screen.
		gameOver(100, 0, 0, 0, 0).findViewById(R.id.bu_1).performClick();
		assertEquals(GameActivity.class.getName(), shadowOf(m_Over).getNextStartedActivity().getComponent().getClassName());
		assertTrue(m_Over.isFinishing());

		gameOver(100, 0, 0, 0, 0).findViewById(R.id.bu_2).performClick();
		assertTrue(m_Over.isFinishing());

		gameOver(100, 0, 0, 0, 0).findViewById(R.id.bu_0).performClick();
		assertTrue(m_Over.isSignedIn());
		assertTrue(!m_Over.isFinishing());
	}

	/** A signed-in round's game over; the player must have signed in earlier. */
	static GameOverActivityTest gameOverSignedIn() {
		// A new instance holds its own m_Over, so a caller in another test class can read the
		// screen it opened.
		GameOverActivityTest test = new GameOverActivityTest();
		test.gameOver(6550, 6, 600, 1, 1);
		assertTrue(test.m_Over.isSignedIn());
		assertEquals("New best score!", test.text(R.id.tv_new_best));
		return test;
	}

	@Test
	public void signedInTheTotalGoesOnlineAndUnlocksAchievements() {
		// Signing in on the menu first makes the later game-over screen start signed in.
		Robolectric.buildActivity(MenuActivity.class).setup().get().findViewById(R.id.sign_in_button).performClick();
		GameOverActivity over = gameOverSignedIn().m_Over;

		// The 7400 sent online put the player at rank one, and that is stored as a flag.
		assertTrue(prefs().getBoolean(SharedPreferencesManager.KEY_RANK_ONE, false));
		HashMap<String, Achievement> achievements = new HashMap<>();
		// The asserts below rely on the callback having filled the map by the time load returns.
		Games.Achievements.load(over.getApiClient(), true).setResultCallback(r -> {
			for (int i = 0; i < r.getAchievements().getCount(); i++)
				achievements.put(r.getAchievements().get(i).getAchievementId(), r.getAchievements().get(i));
		});
		for (String unlocked : new String[] { "rounds_1", "quick_1", "bazinga" })
			assertEquals(Achievement.STATE_UNLOCKED, achievements.get("achievement_" + unlocked).getState());
		// millionaire steps come from the total score at one step per 100 points: 7400 gives 74.
		assertEquals(74, achievements.get("achievement_millionaire").getCurrentSteps());
		assertEquals(1, achievements.get("achievement_rounds_10").getCurrentSteps());
		assertEquals(10, achievements.size());

		// Once signed in, bu_0 opens the leaderboard for result instead of signing in.
		over.findViewById(R.id.bu_0).performClick();
		ShadowActivity.IntentForResult leaderboard = shadowOf(over).getNextStartedActivityForResult();
		assertEquals(Defines.REQUEST_LEADERBOARD, leaderboard.requestCode);
		assertEquals("leaderboard_00", leaderboard.intent.getStringExtra("leaderboard_id"));
	}
}
