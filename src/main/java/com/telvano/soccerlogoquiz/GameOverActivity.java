package com.telvano.soccerlogoquiz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.telvano.soccerlogoquiz.game.ScoreManagerTimedQuestions;
import com.telvano.soccerlogoquiz.utils.AchievementManager;
import com.telvano.soccerlogoquiz.utils.LeaderboardManager;
import com.telvano.soccerlogoquiz.utils.SharedPreferencesManager;
import com.telvano.soccerlogoquiz.viewelement.ButtonMainmenu;
import com.telvano.soccerlogoquiz.viewelement.Globals;

import java.util.ArrayList;

/**
 * Shows the result of a finished round, read from the intent extras that GameActivity set. For 2 s
 * a wait panel covers the score and buttons while the values are filled in, and cumulative stats
 * are added to shared preferences. A leaderboard manager gets the total score on every sign-in
 * result and reports a new best through a listener that blinks a label. An interstitial is
 * requested at once and shown on load only when the global ad counter allows it.
 */
public class GameOverActivity extends BaseGameActivity implements View.OnClickListener {

	/**
	 * Milliseconds the wait panel stays up before the score and buttons appear.
	 */
	private final long WAITSCORE = 2000L;

	
	private ButtonMainmenu m_BtnHighscore = null;
	private ButtonMainmenu m_BtnPlay = null;
	private ButtonMainmenu m_BtnBack = null;

	/**
	 * Index 0 holds the score, 1 combo, 2 quickshot, 3 total; the names list runs in parallel, and
	 * only the combo label is ever replaced.
	 */
	private ArrayList<TextView> m_TvResults = new ArrayList<TextView>();
	private ArrayList<TextView> m_TvResultsNames = new ArrayList<TextView>();
	
	private LeaderboardManager m_LeaderboardManager = null;

	private long m_TotalScore = 0;

	private InterstitialAd m_Interstitial = null;

	@Override
	protected void onCreate(Bundle _savedinstancestate) {
		super.onCreate(_savedinstancestate);

		setContentView(R.layout.game_over_layout_p);

		m_Interstitial = new InterstitialAd(this);
		m_Interstitial.setAdUnitId(getString(R.string.ID_ADMOB_FULL_GAMEOVER));

		// Shows the ad as soon as it loads, subject to the counter check in displayInterstitial.
		m_Interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();
		m_Interstitial.loadAd(adRequest);


		Globals.applyTypeface(this, R.id.tv_center, "dv.ttf");

		m_BtnHighscore = (ButtonMainmenu) findViewById(R.id.bu_0);
		m_BtnHighscore.setOnClickListener(this);

		m_BtnPlay = (ButtonMainmenu) findViewById(R.id.bu_1);
		m_BtnPlay.setOnClickListener(this);

		m_BtnBack = (ButtonMainmenu) findViewById(R.id.bu_2);
		m_BtnBack.setOnClickListener(this);


		m_TvResults.add((TextView) findViewById(R.id.tv_0_val));
		m_TvResults.add((TextView) findViewById(R.id.tv_1_val));
		m_TvResults.add((TextView) findViewById(R.id.tv_2_val));
		m_TvResults.add((TextView) findViewById(R.id.tv_3_val));

		
		m_TvResultsNames.add((TextView) findViewById(R.id.tv_0));
		m_TvResultsNames.add((TextView) findViewById(R.id.tv_1));
		m_TvResultsNames.add((TextView) findViewById(R.id.tv_2));
		m_TvResultsNames.add((TextView) findViewById(R.id.tv_3));

		Globals.applyTypeface(this, R.id.tv_new_best, "dv.ttf");

	

		init();
	}

	private void init()
	{
		// initScore runs right away, so the hidden score panel is already filled when the handler
		// reveals it.
		toggleWait(true);
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				toggleWait(false);
			}
		}, WAITSCORE);

		initScore();
	}

	private void displayInterstitial() {
		// Needs both a loaded ad and a counter at or below zero; showing one resets the counter to
		// between 3 and 6.
		if (m_Interstitial.isLoaded() && Defines.m_AdCounter <= 0) {
			m_Interstitial.show();
			Defines.resetAdCounter();
		}
	}

	private void toggleWait(boolean _wait)
	{
		findViewById(R.id.gameover_wait).setVisibility(_wait ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.gameover_score).setVisibility(!_wait ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.gameover_buttons).setVisibility(_wait ? View.INVISIBLE : View.VISIBLE);
	}
	
	private void initScore()
	{
		m_TvResults.get(0).setText(String.valueOf(getIntent().getExtras().getInt(Defines.SCORE)));
		
		// A best combo equal to MAXCOMBO swaps the label for the flawless text and shows the combo
		// score; otherwise it shows count times POINTS_COMBO, e.g. a combo of 4 as 4 and that
		// constant.
		if (ScoreManagerTimedQuestions.MAXCOMBO == getIntent().getExtras().getInt(Defines.COMBO))
		{
			m_TvResultsNames.get(1).setText(getString(R.string.ID_GAMEOVER_FLAWLESS_POINTS));
			m_TvResults.get(1).setText(String.valueOf(getIntent().getExtras().getInt(Defines.COMBO_SCORE)));
		}
		else
		{
			m_TvResults.get(1).setText(String.format(getString(R.string.ID_FMT_NUM_MULT_NUM), getIntent().getExtras().getInt(Defines.COMBO), ScoreManagerTimedQuestions.POINTS_COMBO));
		}
		
		m_TvResults.get(2).setText(String.format(getString(R.string.ID_FMT_NUM_MULT_NUM), getIntent().getExtras().getInt(Defines.QUICKSHOT), ScoreManagerTimedQuestions.POINTS_QUICKSHOT));
		// Total is score plus combo score plus quickshot score, e.g. 700 + 200 + 150 = 1050.
		m_TotalScore = getIntent().getExtras().getInt(Defines.SCORE) + getIntent().getExtras().getInt(Defines.COMBO_SCORE) + getIntent().getExtras().getInt(Defines.QUICKSHOT_SCORE);
		m_TvResults.get(3).setText(String.valueOf(getTotalScore()));

		
		if (null != (m_LeaderboardManager = new LeaderboardManager(this, getApiClient())))
		{
			m_LeaderboardManager.setHighscoreListener(new LeaderboardManager.HighscoreListener() {
				
				@Override
				public void call(int _timespan) {
					// An unmatched timespan leaves the label empty, though it still blinks.
					String w = "";
					
					// 0 = daily, 1 = weekly, 2 and 3 = all time
					if (0 == _timespan)
					{
						w = getString(R.string.ID_GAMEOVER_NEWBEST_DAILY);
					}
					else if (1 == _timespan)
					{
						w = getString(R.string.ID_GAMEOVER_NEWBEST_WEEKLY);
					}
					else if (2 == _timespan || LeaderboardManager.TIME_SPAN_LOCAL == _timespan)
					{
						w = getString(R.string.ID_GAMEOVER_NEWBEST_ALL);
					}
					
					TextView tv = (TextView)findViewById(R.id.tv_new_best);
					tv.setText(w);

					Globals.applyAnimation(Defines.animationBlink(), findViewById(R.id.tv_new_best));
				}
			});
		}
		
		// Rounds, total score, quickshot hits and quickshot fails accumulate across games, while
		// the last two calls overwrite the stored quickshot and combo values with this round's
		// values.
		SharedPreferencesManager.incrementSharedPref(this, SharedPreferencesManager.KEY_ROUNDS, 1);
		SharedPreferencesManager.incrementSharedPref(this, SharedPreferencesManager.KEY_TOTAL_SCORE, (int)getTotalScore());
		
		SharedPreferencesManager.incrementSharedPref(this, SharedPreferencesManager.KEY_QUICK_DONE, getIntent().getExtras().getInt(Defines.QUICKSHOT));
		SharedPreferencesManager.incrementSharedPref(this, SharedPreferencesManager.KEY_QUICK_FAIL, getIntent().getExtras().getInt(Defines.FAILSHOT));

		SharedPreferencesManager.storeSharedPref(this, SharedPreferencesManager.KEY_QUICK, getIntent().getExtras().getInt(Defines.QUICKSHOT));
		SharedPreferencesManager.storeSharedPref(this, SharedPreferencesManager.KEY_COMBO, getIntent().getExtras().getInt(Defines.COMBO));
	}

	/**
	 * The score is submitted whether sign-in fails or succeeds; only success also updates
	 * achievements.
	 */
	@Override
	public void onSignInFailed() {
		if (null != m_LeaderboardManager)
		{
			m_LeaderboardManager.submitScore(getString(R.string.ID_LEADERBOARD_00), (int)getTotalScore(), false);
		}
	}

	@Override
	public void onSignInSucceeded() {

		if (null != m_LeaderboardManager)
		{
			m_LeaderboardManager.submitScore(getString(R.string.ID_LEADERBOARD_00), (int)getTotalScore(), false);
		}

		AchievementManager.update(this, getApiClient());
	}

	@Override
	public void onClick(View _view) {

		switch(_view.getId())
		{
			case R.id.bu_0:

				// Without sign-in, the tap starts sign-in instead, and its result then leads to a
				// score submission.
				if (isSignedIn())
				{
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), this.getString(R.string.ID_LEADERBOARD_00)),
							Defines.REQUEST_LEADERBOARD);
				} else {

					beginUserInitiatedSignIn();
				}

				break;
			// No break here, so starting a new game falls through and also finishes this screen.
			case R.id.bu_1:
				Intent i = new Intent(GameOverActivity.this, GameActivity.class);
				startActivity(i);
			case R.id.bu_2:
				finish();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Missing extras count as 0.
	 */
	private final long getTotalScore() { return getIntent().getExtras().getInt(Defines.SCORE, 0) 
			+ getIntent().getExtras().getInt(Defines.COMBO_SCORE, 0) 
			+ getIntent().getExtras().getInt(Defines.QUICKSHOT_SCORE, 0);
	} 
	
	@Override
	public void finish()
	{
		// Detaches both listeners so a late highscore result or a late ad load does not act on a
		// closing screen.
		m_LeaderboardManager.removeHighscoreListener();
		m_Interstitial.setAdListener(null);
		super.finish();
	}
}
