/*
 * Scores the timed mode: after the base class counts the answer, a right answer adds 100 points
 * and a wrong one subtracts 50, and each change is reported to the listener.
 */
package com.telvano.soccerlogoquiz.game;

public class ScoreManagerTimed extends BaseScoreManager {
	private final int POINTS_CORRECT = 100;
	private final int POINTS_WRONG = -50;
	
	public ScoreManagerTimed() {
		super();
	}

	@Override
	public void addScore(boolean _correct) {
		super.addScore(_correct);
		
		if (_correct) {
			score(score() + POINTS_CORRECT);
		} else {
			score(score() + POINTS_WRONG);
		}
	}
}
