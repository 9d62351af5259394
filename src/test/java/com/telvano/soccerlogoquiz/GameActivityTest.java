/*
 * Drives a whole quiz round. startRound clicks Play on the menu, opens the game with the intent
 * the menu built, and steps through the 3-2-1 countdown with idle. The tests then answer ten
 * questions, press back during a round, or press back during the countdown. They check the time
 * score, the progress bar, the button colours and the extras handed to the game-over screen. The
 * game's m_GameManager field is read by reflection so answerButton can find which button holds the
 * right answer.
 */
package com.telvano.soccerlogoquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvano.soccerlogoquiz.game.GameManagerTimedQuestions;
import com.telvano.soccerlogoquiz.viewelement.ButtonUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * The four answer buttons. The non-empty label check and answerButton walk them in this order.
	 */
	private static final int[] BUTTONS = { R.id.bu_0, R.id.bu_1, R.id.bu_2, R.id.bu_3 };

	/**
	 * Set by startRound or by the countdown test. text and answerButton read their views from it,
	 * so it must be set before they are called.
	 */
	private GameActivity m_Game;

	/** Play on the menu opens the round; the 3-2-1 countdown then shows the first question. */
	private void startRound() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.bu_0).performClick();
		Intent play = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), play.getComponent().getClassName());

		m_Game = Robolectric.buildActivity(GameActivity.class, play).setup().get();
		assertEquals(View.VISIBLE, m_Game.findViewById(R.id.countdown).getVisibility());
		assertEquals("3", text(R.id.tv_countdown));
		// The 50 ms margin keeps each later check just past a countdown tick rather than exactly
		// on it. After 3050 ms in all, the countdown view is hidden and the game view is shown.
		idle(1050);
		assertEquals("2", text(R.id.tv_countdown));
		idle(1000);
		assertEquals("1", text(R.id.tv_countdown));
		idle(1000);
		assertEquals(View.INVISIBLE, m_Game.findViewById(R.id.countdown).getVisibility());
		assertEquals(View.VISIBLE, m_Game.findViewById(R.id.gameview).getVisibility());
	}

	@Test
	public void roundOfTenQuestionsEndsOnGameOver() throws Exception {
		startRound();
		int score = 0;

		for (int question = 1; question <= 10; question++) {
			assertEquals(question + "/10", text(R.id.tv_game_round));
			assertTrue(((ImageView) m_Game.findViewById(R.id.iv_question)).getDrawable() instanceof BitmapDrawable);
			for (int id : BUTTONS)
				assertNotEquals("", text(id));

			// Question 3 is left unanswered. After 10 s the time score reads 0 and the score is
			// unchanged, and the extra 1100 ms lets the next question appear before the loop
			// checks 4/10.
			if (question == 3) {
				// timeout: no points, the next question comes a second later
				idle(10000);
				assertEquals("0", text(R.id.tv_time_score));
				assertEquals("Score: " + score, text(R.id.tv_game_score));
				idle(1100);
				continue;
			}

			// answers 1 and 2 come within the first tenth of the time (quick shots), the rest later
			idle(question <= 2 ? 500 : 2000);
			int points = Integer.parseInt(text(R.id.tv_time_score));
			assertEquals(question <= 2, points >= 900);
			ProgressBar bar = m_Game.findViewById(R.id.pb_time);
			// The bar shows the time score divided by 10, so 950 points would give progress 95. It
			// is green from 900 up and yellow below.
			assertEquals(points / 10, bar.getProgress());
			assertEquals(points >= 900 ? R.drawable.progressbar_green : R.drawable.progressbar_yellow,
					shadowOf(bar.getProgressDrawable()).getCreatedFromResId());
			// Both buttons are found before the click, because answerButton reads the answer of
			// the question currently shown.
			ButtonUserData right = answerButton(true), wrong = answerButton(false);
			// Question 2 is a quick answer given wrong, so it adds no points. In either case the
			// right button is shown green afterwards.
			if (question == 2) {
				wrong.performClick();
				assertEquals(R.drawable.button_game_red, shadowOf(wrong.getBackground()).getCreatedFromResId());
			} else {
				right.performClick();
				score += points;
			}
			assertEquals(R.drawable.button_game_green, shadowOf(right.getBackground()).getCreatedFromResId());
			assertEquals("Score: " + score, text(R.id.tv_game_score));
			// No wait follows the tenth answer, because the game-over intent is already started
			// when the loop ends.
			if (question < 10)
				idle(1000);
		}

		// one quick shot, one wrong quick answer (fail shot), best combo from answers 4 to 10
		Intent over = shadowOf(m_Game).getNextStartedActivity();
		assertEquals(GameOverActivity.class.getName(), over.getComponent().getClassName());
		// COMBO_SCORE is 100 per step of the best combo, so 6 steps give 600. QUICKSHOT_SCORE is
		// 250 for the single quick shot.
		assertEquals(score, over.getIntExtra(Defines.SCORE, -1));
		assertEquals(6, over.getIntExtra(Defines.COMBO, -1));
		assertEquals(600, over.getIntExtra(Defines.COMBO_SCORE, -1));
		assertEquals(1, over.getIntExtra(Defines.QUICKSHOT, -1));
		assertEquals(250, over.getIntExtra(Defines.QUICKSHOT_SCORE, -1));
		assertEquals(1, over.getIntExtra(Defines.FAILSHOT, -1));
		assertTrue(m_Game.isFinishing());
	}

	@Test
	public void backAbortsTheRound() throws Exception {
		startRound();
		// The time score half a second in is kept, so that any later change would show the round
		// was still running.
		idle(500);
		String points = text(R.id.tv_time_score);
		m_Game.onBackPressed();
		assertTrue(m_Game.isFinishing());

		// A minute covers every question timer. An unchanged time score, a round still at 1/10 and
		// no started activity show that back stopped the scheduled work.
		idle(60000);
		assertEquals(points, text(R.id.tv_time_score));
		assertEquals("1/10", text(R.id.tv_game_round));
		assertNull(shadowOf(m_Game).getNextStartedActivity());
	}

	@Test
	public void backDuringTheCountdownStartsNoRound() {
		// Building the menu first parses the quiz data the questions come from. Here the game is
		// started without the menu's intent.
		Robolectric.buildActivity(MenuActivity.class).setup();
		// The ad counter is recorded so the test can show that an aborted countdown leaves it
		// untouched.
		int adCounter = Defines.m_AdCounter;
		m_Game = Robolectric.buildActivity(GameActivity.class).setup().get();
		idle(1050);
		m_Game.onBackPressed();

		idle(60000);
		// The countdown stays at 2, the value it showed when back was pressed.
		assertEquals("2", text(R.id.tv_countdown));
		assertEquals(adCounter, Defines.m_AdCounter);
		assertNull(shadowOf(m_Game).getNextStartedActivity());
	}

	/**
	 * Returns the first button whose userData equals the current answer when _right is true, or
	 * the first that differs when it is false. With three wrong buttons, the earliest in BUTTONS
	 * order is returned.
	 */
	private ButtonUserData answerButton(boolean _right) throws Exception {
		java.lang.reflect.Field f = GameActivity.class.getDeclaredField("m_GameManager");
		f.setAccessible(true);
		int answer = ((GameManagerTimedQuestions) f.get(m_Game)).getAnswer();
		for (int id : BUTTONS) {
			ButtonUserData b = m_Game.findViewById(id);
			if ((b.userData() == answer) == _right)
				return b;
		}
		throw new AssertionError("no such answer button");
	}

	private String text(int _id) {
		return ((TextView) m_Game.findViewById(_id)).getText().toString();
	}

	/** Lets time pass as on a device: each task runs at its own time. */
	private static void idle(long _millis) {
		// Runs one due task at a time, so each task sees the clock at its own scheduled time,
		// including tasks posted inside the window. A next task time of 0 means nothing is queued.
		// The clock is then moved the rest of the way to end.
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long end = SystemClock.uptimeMillis() + _millis;
		while (main.getNextScheduledTaskTime().toMillis() > 0 && main.getNextScheduledTaskTime().toMillis() <= end)
			main.runOneTask();
		main.idleFor(Duration.ofMillis(end - SystemClock.uptimeMillis()));
	}
}
