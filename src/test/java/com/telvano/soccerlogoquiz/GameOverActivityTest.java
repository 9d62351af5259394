package com.telvano.soccerlogoquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.telvano.soccerlogoquiz.utils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {

	private GameOverActivity m_Over;

	/** Opens the screen with the extras a round sends, and waits out the 2 s wait view. */
	private GameOverActivity gameOver(int _score, int _combo, int _comboScore, int _quick, int _fail) {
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

	private static int stat(String _key) {
		return prefs().getInt("com.telvano.funwithflags." + _key, -1);
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesManager.NAMESPACE, 0);
	}

	@Test
	public void resultsAreShownAndAddedToTheStatsAndTheLocalBest() {
		gameOver(6550, 6, 600, 1, 1);
		assertEquals("6550", text(R.id.tv_0_val));
		assertEquals("6 x 100", text(R.id.tv_1_val));
		assertEquals("1 x 250", text(R.id.tv_2_val));
		assertEquals("7400", text(R.id.tv_3_val));
		assertEquals("New best score!", text(R.id.tv_new_best));
		assertEquals(7400L, prefs().getLong(SharedPreferencesManager.KEY_HIGHSCORE_LOCAL, -1));

		// a flawless round below the local best
		gameOver(5000, 9, 1000, 0, 2);
		assertEquals("Flawless", text(R.id.tv_1));
		assertEquals("1000", text(R.id.tv_1_val));
		assertEquals("6000", text(R.id.tv_3_val));
		assertEquals("", text(R.id.tv_new_best));
		assertEquals(7400L, prefs().getLong(SharedPreferencesManager.KEY_HIGHSCORE_LOCAL, -1));

		assertEquals(2, stat("rounds"));
		assertEquals(13400, stat("total_score"));
		assertEquals(1, stat("quick_done"));
		assertEquals(3, stat("quick_fail"));
		assertEquals(0, stat("quick"));
		assertEquals(9, stat("combo"));
	}

	@Test
	public void interstitialShowsOnlyWhenTheAdCounterIsDown() {
		Defines.m_AdCounter = 2;
		gameOver(100, 0, 0, 0, 0);
		assertEquals(2, Defines.m_AdCounter);

		Defines.m_AdCounter = 0;
		gameOver(100, 0, 0, 0, 0);
		assertTrue(3 <= Defines.m_AdCounter && Defines.m_AdCounter <= 6);
	}

	@Test
	public void buttonsPlayAgainGoBackOrSignIn() {
		gameOver(100, 0, 0, 0, 0).findViewById(R.id.bu_1).performClick();
		assertEquals(GameActivity.class.getName(), shadowOf(m_Over).getNextStartedActivity().getComponent().getClassName());
		assertTrue(m_Over.isFinishing());

		gameOver(100, 0, 0, 0, 0).findViewById(R.id.bu_2).performClick();
		assertTrue(m_Over.isFinishing());

		gameOver(100, 0, 0, 0, 0).findViewById(R.id.bu_0).performClick();
		assertTrue(m_Over.isSignedIn());
		assertTrue(!m_Over.isFinishing());
	}
}
