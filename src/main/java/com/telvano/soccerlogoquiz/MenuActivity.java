/*
 * Runs the main menu screen. It wires the play, leaderboard, achievements and sign-in buttons to
 * the game screen and the Google Play Games screens, loads a banner ad, and parses the quiz XML
 * into the shared asset manager. The sign-in callbacks from BaseGameActivity show or hide the
 * sign-in button. A successful sign-in loads the achievements and writes an unlocked count onto
 * the achievements button. Both LeaderboardManager listeners call updateLeadboardInfo, which fills
 * the leaderboard button with either online ranks per time span or the local score and a login
 * prompt.
 */
package com.telvano.soccerlogoquiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.telvano.soccerlogoquiz.database.XmlParser;
import com.telvano.soccerlogoquiz.object.QuizAssetManager;
import com.telvano.soccerlogoquiz.utils.LeaderboardManager;
import com.telvano.soccerlogoquiz.viewelement.ButtonMainmenu;
import com.telvano.soccerlogoquiz.viewelement.Globals;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class MenuActivity extends BaseGameActivity implements View.OnClickListener {

	/**
	 * Public and static, so the parsed quiz assets outlive this activity instance. When parsing
	 * throws, init() catches the exception and never assigns this field, so it keeps its previous
	 * value, which is null on first use.
	 */
	public static QuizAssetManager m_GameObjectManager = null;
	private LeaderboardManager m_LeaderboardManager = null;
	private ButtonMainmenu m_BtnPlay = null;
	private ButtonMainmenu m_BtnLeaderboard = null;
	private ButtonMainmenu m_BtnAchievements = null;
	private AdView m_Adview = null;
	private Intent m_PendingIntent = null;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.mainmenu_p);
		
		//play button
		m_BtnPlay = (ButtonMainmenu) findViewById(R.id.bu_0);
		m_BtnPlay.setOnClickListener(this);
		//leaderboard button
		m_BtnLeaderboard = (ButtonMainmenu) findViewById(R.id.bu_1);
		m_BtnLeaderboard.setOnClickListener(this);
		//achievements button
		m_BtnAchievements = (ButtonMainmenu) findViewById(R.id.bu_2);
		m_BtnAchievements.setOnClickListener(this);
		
		//sign in button
		findViewById(R.id.sign_in_button).setOnClickListener(this);
		
		//custom Font
		Globals.applyTypeface(this, R.id.tf_brand, "dv.ttf");
		Globals.applyTypeface(this, R.id.tf_topic, "dv_light.ttf");
		
		
		m_Adview = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad request has no targeting options and is sent once per onCreate.
        m_Adview.loadAd(adRequest);

		// Runs after setContentView because the listeners set up in init() write to
		// m_BtnLeaderboard, which must already be bound.
		init();
	}

	/**
	 * Returns true without inflating anything, so this screen adds no items to the options menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public void onClick(View _view) {
		// Buttons are told apart by view id. While the player is not signed in, the leaderboard
		// and achievements buttons start an interactive sign-in instead of opening their screens.
		switch (_view.getId()) {
		//play button
		case R.id.bu_0:
			startActivity(new Intent(this, GameActivity.class));
			break;
		//leaderboard button
		case R.id.bu_1:
			if (isSignedIn()) {
				// Neither request code is checked, since onActivityResult only passes
				// through to super.
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.ID_LEADERBOARD_00)), Defines.REQUEST_LEADERBOARD);
			} else { beginUserInitiatedSignIn(); }
			break;
		//achievements button
		case R.id.bu_2:
			if (isSignedIn()) {
				startActivityForResult(Games.Achievements
				.getAchievementsIntent(getApiClient()), Defines.REQUEST_ACHIEVEMENTS);
			} else { beginUserInitiatedSignIn(); }
			break;
		// The same button signs in when signed out and signs out when signed in.
		case R.id.sign_in_button:
			if (!isSignedIn()) {
				beginUserInitiatedSignIn();
			} else {
				signOut();
			}
		}
	}

	@Override
	protected void onActivityResult(int _request, int _result, Intent _data) {
		super.onActivityResult(_request, _result, _data);
	}
	
	
	/**
	 * Both listeners lead to the same redraw, so new data and connection changes update the
	 * leaderboard text the same way.
	 */
	void init() {
		m_LeaderboardManager = new LeaderboardManager(this, getApiClient());
		m_LeaderboardManager.setLeaderboardDataListener(new LeaderboardManager.DataListener() {
			@Override
			public void call() {
				updateLeadboardInfo();
			}
		});
		
		m_LeaderboardManager.setConnectionListener(new LeaderboardManager.ConnectionListener() {
			@Override
			public void call(boolean _connected) {
				updateLeadboardInfo();
			}
		});
		
		//parse quiz questions
		try {
			// Reads the XML resource R.xml.database into a list of assets and wraps it in the
			// asset manager.
			m_GameObjectManager = new QuizAssetManager(XmlParser.parseGames(this, R.xml.database));			
		} catch (IOException e) {
		} catch (XmlPullParserException e) {
		}
	}
	
	@Override
	public void onSignInFailed() {
		// Shows the button again so the player can retry sign-in by hand.
		findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
		m_LeaderboardManager.update();
	}
	
	@Override
	public void onSignInSucceeded() {
		// The button is hidden while signed in and shown again only by a failed sign-in.
		findViewById(R.id.sign_in_button).setVisibility(View.GONE);
		updateAchievementData();
	}
	
	private void updateAchievementData() {
		if (isSignedIn()) {
			// The second argument true forces a fresh load rather than using cached achievement
			// data.
			PendingResult<Achievements.LoadAchievementsResult> pr = Games.Achievements.load( getApiClient(), true );
			pr.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
		
				@Override
				public void onResult(Achievements.LoadAchievementsResult _loadAchievementsResult) {
					int count = _loadAchievementsResult.getAchievements().getCount();
					int unlocked = 0;
					
					for (int i = 0; i < count; i++) {
						if (_loadAchievementsResult.getAchievements().get(i).getState() == Achievement.STATE_UNLOCKED) {
							unlocked++;
						}
					}
					
					// Example: 3 unlocked of 12 gives 3/12 × 100 = 25. With no achievements, 0/0
					// is NaN in float, and the int cast turns it into 0.
					int unlockedPercentage = (int) (((float) unlocked / (float) count) * 100.0f);
					
					String unlockInfo = String.format(getString(R.string.ID_ACHIEVEMENT_UNLOCK_INFO), unlocked, count, unlockedPercentage);
					m_BtnAchievements.setTextBottom(unlockInfo);
					// Closes the achievement buffer after the loop, because it holds data that
					// must be released once read.
					_loadAchievementsResult.getAchievements().close();
				}
			});
		}
	}
	
	/**
	 * Builds the lines for the leaderboard button. When connected, it writes one line for each
	 * time span index below TIME_SPAN_LOCAL: 0 is daily, 1 is weekly and 2 is all-time. When not
	 * connected, it writes the local score line followed by a login prompt. When the manager is
	 * null, an empty list is set.
	 */
	private void updateLeadboardInfo() {
		String str;		
		ArrayList<String> texts = new ArrayList<>();
		
		if (m_LeaderboardManager != null) {
			if (m_LeaderboardManager.isConnected()) {
				// daily, weekly and all-time leaderboards
				for(int timespan = 0; timespan < LeaderboardManager.TIME_SPAN_LOCAL; timespan++) {
					str = "";
					
					if (timespan == 0) {
						str += getString(R.string.ID_LEADERBOARD_TIMESPAN_DAILY);
					} else if (1 == timespan) {
						str += getString(R.string.ID_LEADERBOARD_TIMESPAN_WEEKLY);
					} else if (2 == timespan) {
						str += getString(R.string.ID_LEADERBOARD_TIMESPAN_ALLTIME);
					}
					
					// A stored score greater than Defines.NOSCORE counts as a real entry.
					// Otherwise the empty-score text is shown for that span.
					if (Defines.NOSCORE < m_LeaderboardManager.getData()[timespan].m_Score) {
						LeaderboardScore lbs = m_LeaderboardManager.getData()[timespan].m_LeaderboardScore;

						float d = ((float) lbs.getRank() / (float) m_LeaderboardManager.getData()[timespan].m_Size) * 100.0f;
						DecimalFormat df = new DecimalFormat("0.0");
						df.setRoundingMode(RoundingMode.UP);

						str += String.format(getString(R.string.ID_FMT_PLAYER_SCORE_INFO), lbs.getDisplayScore(), lbs.getDisplayRank());
					} else {
						str += getString(R.string.ID_FMT_PLAYER_SCORE_INFO_EMPTY);
					}
					
					texts.add(str);
				}
			} else {
				long score; 
				
				str = getString(R.string.ID_LEADERBOARD_TIMESPAN_LOCAL);
				// The local score is stored in the data slot at index TIME_SPAN_LOCAL, after the
				// online time spans.
				score = m_LeaderboardManager.getData()[LeaderboardManager.TIME_SPAN_LOCAL].m_Score;
				// A local score of zero or below shows the empty-score text instead of the number.
				str += String.format(getString(R.string.ID_FMT_PLAYER_SCORE_INFO_LOCAL), (0 < score ? String.valueOf(score) : getString(R.string.ID_FMT_PLAYER_SCORE_INFO_EMPTY) ));
				texts.add(str);
				
				texts.add(getString(R.string.ID_FMT_PLAYER_SCORE_INFO_LOGIN));
			}
		}

		// Runs on every path, so a null manager still clears the button text to an empty list.
		m_BtnLeaderboard.setTextBottom(texts);
	}

}
