/*
 * Runs a round of at most 10 questions, each with its own 10-second countdown that ticks every 10
 * ms. The value returned when the timer is cancelled weights the score of an answer. Flow: start()
 * fetches the first question, and onNextQuestion counts it and restarts the timer. An answer
 * cancels the timer, scores with that fraction and moves on. A timeout moves on without scoring,
 * but only while a finish listener is set. After the tenth question, setNextQuestion calls
 * finish(), which notifies the finish listener once.
 */
package com.telvano.soccerlogoquiz.game;

import com.telvano.soccerlogoquiz.utils.MyCountDownTimer;

public class GameManagerTimedQuestions extends BaseGameManager {
	private final long GAMETIME = 10000;
	private final long INTERVALL = 10;
	private final int QUESTIONMAX = 10;
	
	private int m_QuestionCount = 0;
	
	private float m_NormalizedRemain = 0.0f;
	
	private MyCountDownTimer m_Timer = null;
	private OnTickListener m_TickListener = null;
	private OnFinishListener m_FinishListener = null;
	
	public interface OnTickListener {
		void call(float _normalizedRemain);
	}
	public interface OnFinishListener {
		void call();
	}

	public GameManagerTimedQuestions(Class<?> _questionManagerClass, Class<?> _scoreManagerClass) {
		super(_questionManagerClass, _scoreManagerClass);
		
		m_Timer = new MyCountDownTimer(GAMETIME, INTERVALL) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (null != m_TickListener) {
					// Example: 2500 ms left of 10000 gives 0.25. The field is updated only while a
					// tick listener is set.
					m_NormalizedRemain = ((float)millisUntilFinished / (float)GAMETIME);
					m_TickListener.call(m_NormalizedRemain);
				}
			}
			
			@Override
			public void onFinish() {
				// A timed-out question gets no addScore call, and without a finish listener the
				// round does not advance.
				if(m_FinishListener != null) {
					setNextQuestion();
				}
			}
		};
		
		m_TickListener = null;
		m_FinishListener = null;
	}
	
	
	@Override
	public void start() {
		super.start();
		
		m_Timer.start();
	}
	
	@Override
	protected void finish() {
		super.finish();
		
		if (null != m_FinishListener) {
			m_FinishListener.call();
			// Removing the listener after the call makes it fire only once, even if finish() is
			// reached again.
			removeFinishListener();
		}
	}
	
	@Override
	public void abort() {
		super.abort();
		
		removeFinishListener();
		removeTickListener();
		
		m_Timer.cancel();
	}
	
	
	@Override
	protected void setNextQuestion() {
		// The count is raised when each question is fetched. After the tenth question it equals
		// QUESTIONMAX, so the next call finishes the round instead of fetching another question.
		if (QUESTIONMAX > m_QuestionCount) {
			super.setNextQuestion();
		} else {
			finish();
		}
	}
	

	@Override
	protected void onAnswerCorrect() {
		// The float returned by cancel() is passed on as the remaining-time fraction for scoring.
		float normalizedRemain = m_Timer.cancel();
		((ScoreManagerTimedQuestions)getScoreManager()).addScore(true, normalizedRemain); //Korrekte Antwort mit der verbleibenden Zeit berechnen
		setNextQuestion();
	}

	@Override
	protected void onAnswerWrong() {
		float normalizedRemain = m_Timer.cancel();
		((ScoreManagerTimedQuestions)getScoreManager()).addScore(false, normalizedRemain); //Falsche Antwort mit der verbleibenden Zeit berechnen
		setNextQuestion();
	}

	@Override
	protected void onNextQuestion() {
		// Runs after every question fetched, not after the game has finished, and restarts the
		// per-question timer.
		++m_QuestionCount;
		m_Timer.start();
	}
	
	
	/**
	 * The score manager class given to the constructor must be ScoreManagerTimedQuestions, or this
	 * cast throws.
	 */
	public void setScoreListener(ScoreManagerTimedQuestions.ScoreListener _listener) { ((ScoreManagerTimedQuestions) getScoreManager()).setScoreListener(_listener); }
	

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
	
	
	public int questionCount() {
		return m_QuestionCount;
	}
	
	public int questionMax() {
		return QUESTIONMAX;
	}
}
