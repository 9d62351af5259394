/*
 * Runs one quiz session. It builds the view, creates a timed-question game manager and wires four
 * listeners into it, then counts down three seconds on a Handler before calling start on the
 * manager. From then on the manager drives the screen: the question listener loads the logo and
 * fills the answer buttons, the score and tick listeners update the HUD, and the finish listener
 * opens GameOverActivity with the results as extras. A click disables all buttons until the next
 * question callback enables them again. Every exit goes through finish, which stops the countdown
 * and aborts the manager.
 */
package com.telvano.soccerlogoquiz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvano.soccerlogoquiz.game.BaseGameManager;
import com.telvano.soccerlogoquiz.game.GameManagerTimedQuestions;
import com.telvano.soccerlogoquiz.game.ScoreManagerTimedQuestions;
import com.telvano.soccerlogoquiz.object.BaseObject;
import com.telvano.soccerlogoquiz.object.QuizAsset;
import com.telvano.soccerlogoquiz.question.QuestionManager;
import com.telvano.soccerlogoquiz.viewelement.ButtonUserData;
import com.telvano.soccerlogoquiz.viewelement.Globals;
import com.telvano.soccerlogoquiz.viewelement.ScaleImageView;

import java.util.ArrayList;

public class GameActivity extends Activity implements View.OnClickListener {

	/**
	 * The tick listener scales the manager's 0..1 remaining fraction by this value, so 0.42
	 * becomes progress 42.
	 */
	private final int PROGRESSBARMAX = 100;
	private final int COUNTDOWN_GAMESTART = 3;

	/**
	 * Button index matches the index in the option list of the question callback; each button's
	 * userData holds the asset id it stands for.
	 */
	private ButtonUserData[] m_Btns = new ButtonUserData[4];

	private GameManagerTimedQuestions m_GameManager = null;

	private ScaleImageView m_SivQuestion;

	private TextView m_TvRound;
	private TextView m_TvScore;
	private TextView m_TvTimedScore;

	private TextView m_TvCountdown;

	private ProgressBar m_PbTime;

	/**
	 * Kept in step with the buttons' enabled state by setButtonsEnable; onClick ignores taps while
	 * it is false.
	 */
	private boolean m_ButtonsEnabled = true;

	/**
	 * Decremented once a second by the countdown runnable; the game starts when it reaches 0.
	 */
	private int m_Countdown = COUNTDOWN_GAMESTART;

	private final Handler m_Handler = new Handler();

	/**
	 * Reused across questions; setImage treats a null bitmap or null options as the first image.
	 */
	Bitmap m_CurrentBitmap = null;
	BitmapFactory.Options m_BitmapOptions = null;


	@Override
	protected void onCreate(Bundle _savedinstancestate) {
		super.onCreate(_savedinstancestate);
		setContentView(R.layout.game_layout_p);

		createView();
		createGame();
		createCountdown();
	}

	private void createView()
	{
		m_TvCountdown = (TextView) findViewById(R.id.tv_countdown);

		m_Btns[0] = (ButtonUserData) findViewById(R.id.bu_0);
		m_Btns[1] = (ButtonUserData) findViewById(R.id.bu_1);
		m_Btns[2] = (ButtonUserData) findViewById(R.id.bu_2);
		m_Btns[3] = (ButtonUserData) findViewById(R.id.bu_3);

		for (Button b : m_Btns)
		{
			b.setOnClickListener(this);
		}

		m_SivQuestion = (ScaleImageView) findViewById(R.id.iv_question);

		m_TvScore = (TextView) findViewById(R.id.tv_game_score);
		m_TvTimedScore = (TextView) findViewById(R.id.tv_time_score);

		m_TvRound = (TextView) findViewById(R.id.tv_game_round);

		m_PbTime = (ProgressBar) findViewById(R.id.pb_time);
		m_PbTime.setMax(PROGRESSBARMAX);

		// Both panels stay hidden until createCountdown shows the countdown and its runnable later
		// swaps in the game view.
		findViewById(R.id.gameview).setVisibility(View.INVISIBLE);
		findViewById(R.id.countdown).setVisibility(View.INVISIBLE);


	}

	private void createGame() {
		m_GameManager = new GameManagerTimedQuestions(QuestionManager.class, ScoreManagerTimedQuestions.class);

		if (m_GameManager != null) {
			m_GameManager.setQuestionListener(new BaseGameManager.QuestionListener() {

				@Override
				public void call(String _path, ArrayList<BaseObject> _arr) {
					// The question shows the path's "_edit" drawable, while onClick reveals the
					// drawable named by getAnswerPath without that suffix.
					int resID = getResources().getIdentifier( _path + "_edit" , "drawable", getPackageName());

					setImage(resID);

					// At most four buttons are filled; with fewer options, or a null asset, the
					// leftover buttons keep the previous question's text and id.
					for (int i = 0; (i < _arr.size() && i < m_Btns.length); ++i)
					{
						QuizAsset asset = (QuizAsset)_arr.get(i);
						if (asset != null)
						{
							m_Btns[i].setText(getLokaString(asset.name()));
							m_Btns[i].userData(asset.id());
							m_Btns[i].setBackgroundResource(R.drawable.button_game_gray);
						}

					}

					// Re-enables the buttons that onClick disabled after the previous answer.
					setButtonsEnable(true);

					// questionCount is shown plus one, so before any answer the HUD reads round 1
					// of questionMax.
					m_TvRound.setText(String.format(getString(R.string.ID_FMT_GAME_HUD_ROUNDS), m_GameManager.questionCount()+1, m_GameManager.questionMax()));

				}
			});

			m_GameManager.setScoreListener(new ScoreManagerTimedQuestions.ScoreListener() {
				@Override
				public void call(int _score, int _combo, int _quick) {

					if (null != m_TvScore)
					{
						m_TvScore.setText(String.format(getString(R.string.ID_FMT_GAME_HUD_SCORE), _score));
					}
				}
			});

			m_GameManager.setTickListener(new GameManagerTimedQuestions.OnTickListener() {

				@Override
				public void call(float _normalizedRemain) {

					if (null != m_PbTime) {

						m_PbTime.setProgress((int)(_normalizedRemain * PROGRESSBARMAX));

						// Green while the remaining fraction is at or above QUICKSHOT_TIME, yellow
						// below it.
						Drawable draw = getResources().getDrawable( ScoreManagerTimedQuestions.QUICKSHOT_TIME <= _normalizedRemain ? R.drawable.progressbar_green : R.drawable.progressbar_yellow);

						m_PbTime.setProgressDrawable(draw);

						// Shows the points still available: POINTS_CORRECT times the remaining
						// fraction, truncated toward zero.
						m_TvTimedScore.setText(String.valueOf((int)(ScoreManagerTimedQuestions.POINTS_CORRECT * _normalizedRemain)));
					}
				}
			});

			m_GameManager.setFinishListener(new GameManagerTimedQuestions.OnFinishListener() {
				@Override
				public void call() {
					onFinish();
				}
			});
		}
	}

	private void createCountdown()
	{
		Globals.applyTypeface(this, R.id.tv_countdown, "dv.ttf");

		// Shows the starting value 3 before the first tick.
		m_TvCountdown.setText(String.format(getString(R.string.ID_FMT_GAME_COUNTDOWN), m_Countdown));

		// First tick after 1 s. Each run decrements and either shows the new value and reposts
		// itself for another second, or starts the game: 3 shows 2, then 1, then at 0 the game
		// starts about three seconds after onCreate.
		m_Handler.postDelayed(new Runnable() {
			public void run() {
				m_Countdown--;

				final boolean start = (m_Countdown <= 0);

				findViewById(R.id.countdown).setVisibility(start ? View.INVISIBLE : View.VISIBLE);
				findViewById(R.id.gameview).setVisibility(start ? View.VISIBLE : View.INVISIBLE);

				if (start)
				{
					startGame();
				} else
				{
					m_TvCountdown.setText(String.format(getString(R.string.ID_FMT_GAME_COUNTDOWN), m_Countdown));
					m_Handler.postDelayed(this, 1000);
				}
			}
		}, 1000);

		findViewById(R.id.countdown).setVisibility(View.VISIBLE);

	}

	private void startGame()
	{
		m_GameManager.start();
	}

	@Override
	public void onClick(View _v) {
		// Only the four ButtonUserData answer buttons register this listener, so the cast holds.
		ButtonUserData bu = (ButtonUserData) _v;

		if (!m_ButtonsEnabled || null == bu)
		{
			return;
		}

		// Disabled before setAnswer so a second tap cannot submit another answer for the same
		// question.
		setButtonsEnable(false);

		boolean correct = m_GameManager.setAnswer(bu.userData());

		if (correct)
		{
			bu.setBackgroundResource(R.drawable.button_game_green);
		} else
		{
			bu.setBackgroundResource(R.drawable.button_game_red);
		}

		// The logo is swapped for the answer image whether the pick was right or wrong.
		int resID = getResources().getIdentifier( m_GameManager.getAnswerPath() , "drawable", getPackageName());

		setImage(resID);

		// On a wrong pick, also marks green the first button whose id equals the correct answer,
		// then stops.
		if (!correct)
		{
			for (ButtonUserData b : m_Btns)
			{
				if(b.userData() == m_GameManager.getAnswer())
				{
					b.setBackgroundResource(R.drawable.button_game_green);
					return;
				}
			}
		}
	}

	private void onFinish()
	{
		// GameOverActivity reads these extras; the casts rely on the manager having been built
		// with ScoreManagerTimedQuestions.
		Intent i = new Intent(this, GameOverActivity.class);
		i.putExtra(Defines.GAME_OVER, getResources().getString(R.string.ID_GAME_OVER));
		i.putExtra(Defines.SCORE, m_GameManager.getScoreManager().score()); 
		
		i.putExtra(Defines.COMBO, ((ScoreManagerTimedQuestions)m_GameManager.getScoreManager()).bestCombo()); 
		i.putExtra(Defines.QUICKSHOT, ((ScoreManagerTimedQuestions)m_GameManager.getScoreManager()).quickShot()); 
		
		i.putExtra(Defines.COMBO_SCORE, ((ScoreManagerTimedQuestions)m_GameManager.getScoreManager()).bestComboScore()); 
		i.putExtra(Defines.QUICKSHOT_SCORE, ((ScoreManagerTimedQuestions)m_GameManager.getScoreManager()).quickShotScore()); 

		i.putExtra(Defines.FAILSHOT, ((ScoreManagerTimedQuestions)m_GameManager.getScoreManager()).failShot()); 

		startActivity(i);
		// Goes through the finish override, which aborts the game manager.
		finish();
	}

	private void setButtonsEnable(boolean _enable)
	{
		m_ButtonsEnabled = _enable;
		for (Button b : m_Btns)
		{
			b.setEnabled(_enable);
		}
	}

	private void setImage(int _resID)
	{
		final int version = Build.VERSION.SDK_INT;

		// first image: read the bounds and set up the decode options
		if (null == m_BitmapOptions || null == m_CurrentBitmap) {

			m_BitmapOptions = new BitmapFactory.Options();
			m_BitmapOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(getResources(), _resID, m_BitmapOptions);
			m_CurrentBitmap = Bitmap.createBitmap(m_BitmapOptions.outWidth, m_BitmapOptions.outHeight, Bitmap.Config.ARGB_8888);

			m_BitmapOptions.inJustDecodeBounds = false;
			m_BitmapOptions.inSampleSize = 1;

			m_CurrentBitmap = BitmapFactory.decodeResource(getResources(), _resID, m_BitmapOptions);
		} else
		{
			// Later images reuse the stored options on Honeycomb and newer, and pass null options
			// below that.
			m_CurrentBitmap = BitmapFactory.decodeResource(getResources(), _resID, version >= Build.VERSION_CODES.HONEYCOMB ? m_BitmapOptions : null);
		}

		m_SivQuestion.setImageBitmap(m_CurrentBitmap);
	}


	private String getLokaString(String _lokaID)
	{
		// getIdentifier returns 0 for an unknown name, and getString then throws
		// Resources.NotFoundException.
		int rID = getResources().getIdentifier(_lokaID, "string", getPackageName());
		return getString(rID);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void finish()
	{
		// Every way of closing, including onFinish and the back button, goes through here, drops a
		// countdown still running and aborts the game manager.
		m_Handler.removeCallbacksAndMessages(null);
		m_GameManager.abort();
		super.finish();
	}

}
