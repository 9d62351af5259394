/*
 * Runs a timed round: one 30-second countdown covers the whole round and ticks every second. Each
 * answer is counted and scored, then the next question follows after the base class delay. The
 * tick listener receives the remaining time as a fraction from 1 to 0. When time runs out, the
 * finish listener is called and the question listener is dropped. abort() cancels the countdown.
 */
package com.telvano.soccerlogoquiz.game;

import android.os.CountDownTimer;

public class GameManagerTimed extends BaseGameManager {
	private final long GAMETIME = 30000;
	private final long INTERVALL = 1000;
	
	private CountDownTimer m_Timer = null;
	private OnTickListener m_TickListener = null;
	private OnFinishListener m_FinishListener = null;
	
	public interface OnTickListener {
		void call(float _normalizedRemain);
	}
	public interface OnFinishListener {
		void call();
	}

	public GameManagerTimed(Class<?> _questionManagerClass, Class<?> _scoreManagerClass) {
		super(_questionManagerClass, _scoreManagerClass);
		
		m_Timer = new CountDownTimer(GAMETIME, INTERVALL) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (null != m_TickListener) {
					// Example: 15000 ms left of 30000 gives 0.5.
					float normalizedRemain = ((float)millisUntilFinished / (float)GAMETIME);
					m_TickListener.call(normalizedRemain);
				}
			}
			
			@Override
			public void onFinish() {
				// With no finish listener set, finish() is not called either, so the question
				// listener stays registered after time runs out.
				if(m_FinishListener != null) {
					m_FinishListener.call();
					finish();
				}
			}
		};
		
		m_TickListener = null;
		m_FinishListener = null;
	}
	
	
	@Override
	public void start() {
		super.start();
		
		// super.start() fetches the first question before the countdown begins.
		m_Timer.start();
	}
	
	@Override
	protected void finish() {
		super.finish();
	}
	
	@Override
	public void abort() {
		super.abort();
		
		m_Timer.cancel();
	}
	

	@Override
	protected void onAnswerCorrect() {
		getScoreManager().addScore(true);
		setNextQuestion();
	}

	@Override
	protected void onAnswerWrong() {
		getScoreManager().addScore(false);
		setNextQuestion();
	}

	@Override
	protected void onNextQuestion() { }
	
	
	/**
	 * Forwards to the score manager, which calls the new listener at once with the current score.
	 */
	public void setScoreListener(BaseScoreManager.ScoreListener _listener) {
		getScoreManager().setScoreListener(_listener);
	}
	

	// ##############################################
	// Tick listener
	public void setTickListener(OnTickListener _listener) {
		m_TickListener = _listener;
	}
	public void removeTickListener() {
		m_TickListener = null;
	}

	// Finish listener
	public void setFinishListener(OnFinishListener _listener) {
		m_FinishListener = _listener;
	}
	public void removeFinishListener() {
		m_FinishListener = null;
	}
	// ##############################################
}
