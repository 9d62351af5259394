/*
 * Holds the score and counts of right and wrong answers. score(int) stores a new value and reports
 * it to the listener. The base addScore only counts answers; subclasses change the points.
 */
package com.telvano.soccerlogoquiz.game;

public class BaseScoreManager {

	private int m_Score = 0;
	
	private int m_WrongNum   = 0;
	private int m_CorrectNum = 0;
	
	private ScoreListener m_ScoreListener = null;
	
	public BaseScoreManager() { }
	
	public void score(int _score) {
		m_Score = _score;
		
		if (null != m_ScoreListener) {			
			m_ScoreListener.call(score());
		}
	}
	
	public int score() {
		return m_Score;
	}
	
	public void addScore(boolean _correct) {
		if (_correct) {
			m_CorrectNum++;
		} else {
			m_WrongNum++;
		}
	}
	
	
	public interface ScoreListener {
		public void call(Integer _score);
	}
	//score listener
	public void setScoreListener(ScoreListener _listener) {
		m_ScoreListener = _listener;
		// Reports the current score at once so a new listener starts in sync. A null listener
		// throws here.
		m_ScoreListener.call(score());
	}
	public void removeScoreListener() {
		m_ScoreListener = null;
	}
}
