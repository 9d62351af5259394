/*
 * Feeds ScoreManagerTimedQuestions answers, each given as right or wrong plus the share of time
 * left, and checks the score, quick shots, fail shots and combos.
 */
package com.telvano.soccerlogoquiz.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScoreManagerTimedQuestionsTest {

	private final ScoreManagerTimedQuestions m_Score = new ScoreManagerTimedQuestions();

	private void answer(int _times, boolean _correct, float _timeLeft) {
		for (int i = 0; i < _times; i++)
			m_Score.addScore(_correct, _timeLeft);
	}

	@Test
	public void rightAnswersScoreTheTimeLeftAndFastOnesAreQuickOrFailShots() {
		answer(1, true, 0.5f);
		answer(1, true, 0.9f);
		answer(1, false, 0.95f);
		answer(1, false, 0.2f);

		// A right answer scores the time left times 1000: 500 + 900 = 1400. Wrong answers add
		// nothing. The right answer at 0.9 is the one quick shot and the wrong one at 0.95 is the
		// one fail shot.
		assertEquals(1400, m_Score.score());
		assertEquals(1, m_Score.quickShot());
		assertEquals(250, m_Score.quickShotScore());
		assertEquals(1, m_Score.failShot());
	}

	@Test
	public void aWrongAnswerEndsTheComboAndTheBestOneCounts() {
		answer(3, true, 0.5f);
		answer(1, false, 0.5f);
		answer(2, true, 0.5f);

		// The wrong answer resets the running combo. bestComboScore is 100 per step of bestCombo,
		// so 2 gives 200.
		assertEquals(1, m_Score.combo());
		assertEquals(2, m_Score.bestCombo());
		assertEquals(200, m_Score.bestComboScore());
	}

	@Test
	public void tenRightAnswersInARowPayTheFlawlessBonus() {
		// Ten right answers in a row reach MAXCOMBO and pay POINTS_FLAWLESS as the best combo
		// score.
		answer(10, true, 0.5f);

		assertEquals(ScoreManagerTimedQuestions.MAXCOMBO, m_Score.bestCombo());
		assertEquals(ScoreManagerTimedQuestions.POINTS_FLAWLESS, m_Score.bestComboScore());
	}
}
