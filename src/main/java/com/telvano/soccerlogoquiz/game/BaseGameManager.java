/*
 * Drives one quiz round. The constructor creates the question manager and score manager by
 * reflection from the classes passed in. Calling start() fetches the first question. Each
 * question's image path and choices go to the question listener, and then the onNextQuestion hook
 * runs. setAnswer compares the chosen id with the solution and calls onAnswerCorrect or
 * onAnswerWrong. Both subclasses here then call setNextQuestion, which fetches the next question
 * one second later. The round ends when the question manager returns null, and finish() drops the
 * listener.
 */
package com.telvano.soccerlogoquiz.game;

import android.os.Handler;

import com.telvano.soccerlogoquiz.Defines;
import com.telvano.soccerlogoquiz.object.BaseObject;
import com.telvano.soccerlogoquiz.object.QuizAsset;
import com.telvano.soccerlogoquiz.question.BaseQuestionManager;
import com.telvano.soccerlogoquiz.question.Question;

import java.util.ArrayList;

public abstract class BaseGameManager {	
	private BaseQuestionManager m_QuestionManager = null;
	private BaseScoreManager m_ScoreManager       = null;
	
	private Question m_ActualQuestion = null;
	private QuestionListener m_QuestionListener = null;
	
	/**
	 * Delay in milliseconds between an answer and the next question.
	 */
	private final long WAITNEXT = 1000;
	
	/**
	 * If either class cannot be instantiated, the stack trace is printed and that field stays
	 * null. A class of the wrong type throws a ClassCastException, which is not caught here.
	 */
	public BaseGameManager(Class<?> _questionManagerClass, Class<?> _scoreManagerClass){
		try {
			m_QuestionManager = (BaseQuestionManager) _questionManagerClass.newInstance();
			m_ScoreManager = (BaseScoreManager) _scoreManagerClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	public void start() {
		// Decrements the static Defines.m_AdCounter once for every game start.
		Defines.m_AdCounter--;
		
		nextQuestion();
	}	
	
	protected void finish() {
		removeQuestionListener();
	}
	
	public void abort() {
		removeQuestionListener();
	}
		
	public BaseScoreManager getScoreManager() {
		return m_ScoreManager;
	}
	
	public BaseQuestionManager getQuestionManager(){
		return m_QuestionManager;
	}
	
	abstract protected void onAnswerCorrect();
	abstract protected void onAnswerWrong();
	abstract protected void onNextQuestion();
	
	
	/**
	 * A null question from the manager ends the game; onNextQuestion() runs only for a question.
	 */
	private void nextQuestion() {
		String answerPath = "";
		ArrayList<BaseObject> arr = null;
		
		if(m_QuestionManager != null) {
			m_ActualQuestion = m_QuestionManager.getQuestion();
			if (null != m_ActualQuestion) {
				// The solution must be a QuizAsset, because its path is used as the image shown
				// for the question.
				answerPath = ((QuizAsset)m_ActualQuestion.getSolution()).path();
				
				arr = new ArrayList<BaseObject>();
				
				for (int i = 0; i < m_ActualQuestion.getSize(); ++i) {
					arr.add(m_ActualQuestion.getChoice(i));
				}
				
				// The listener is null after finish() or abort(), so no question is sent to the UI
				// once the round has ended.
				if (null != m_QuestionListener) {
					m_QuestionListener.call(answerPath, arr);
				}
				
				onNextQuestion();
			} else {
				finish();
			}
		}
	}

	/**
	 * Needs a current question. After the question manager returns null, m_ActualQuestion is null.
	 */
	public int getAnswer() {
		return m_ActualQuestion.getSolution().id();
	}
	
	public String getAnswerPath() {
		return ((QuizAsset)m_ActualQuestion.getSolution()).path();
	}

	/**
	 * Returns true only when the id matches the solution's id. The matching hook runs before the
	 * method returns.
	 */
	public Boolean setAnswer(int _id) {
		Boolean correct = false;

		if (m_ActualQuestion.getSolution().id() == _id) {
			correct = true;
			onAnswerCorrect();
		} else {
			onAnswerWrong();
		}

		return correct;
	}
	
	protected void setNextQuestion() {
		// A Handler created without a Looper binds to the calling thread's looper, so this must be
		// called on a thread that has one, such as the UI thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				nextQuestion();
			}
			
		}, WAITNEXT);
	}
	
	public static interface QuestionListener {
		void call(String _imagePath, ArrayList<BaseObject> _choices);
	}
	
	public void setQuestionListener(QuestionListener _listener) {
		m_QuestionListener = _listener;
	}
	
	public void removeQuestionListener() {
		m_QuestionListener = null;
	}
}
