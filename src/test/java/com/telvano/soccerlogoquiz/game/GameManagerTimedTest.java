/*
 * Builds a GameManagerTimed from the question and timed score managers, counts question and finish
 * callbacks through its listeners, and starts it before each test. One test answers once and runs
 * the clock past 30 s. The other aborts the game and checks that finish never fires.
 */
package com.telvano.soccerlogoquiz.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvano.soccerlogoquiz.MenuActivity;
import com.telvano.soccerlogoquiz.question.QuestionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The 30 s mode: one clock for the whole game. */
@RunWith(RobolectricTestRunner.class)
public class GameManagerTimedTest {

	private GameManagerTimed m_Game;
	private int m_Questions = 0;
	private int m_Finished = 0;

	@Before
	public void startGame() {
		// the menu parses the quiz data that the questions are built from
		Robolectric.buildActivity(MenuActivity.class).setup();
		// The listeners are set before start, so the first question is counted too.
		m_Game = new GameManagerTimed(QuestionManager.class, ScoreManagerTimed.class);
		m_Game.setQuestionListener((_path, _choices) -> m_Questions++);
		m_Game.setFinishListener(() -> m_Finished++);
		m_Game.start();
	}

	@Test
	public void anAnswerBringsTheNextQuestionUntilTheClockEnds() {
		assertTrue(m_Game.setAnswer(m_Game.getAnswer()));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// There are two questions: the first from start and the second a second after the answer.
		// One right answer scores 100.
		assertEquals(2, m_Questions);
		assertEquals(100, m_Game.getScoreManager().score());

		// 30 s more passes the game clock, so finish fires exactly once.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertEquals(1, m_Finished);
	}

	@Test
	public void abortStopsTheClock() {
		m_Game.abort();
		ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
		assertEquals(0, m_Finished);
	}
}
