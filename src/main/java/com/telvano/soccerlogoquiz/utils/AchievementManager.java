/*
 * Pushes locally stored game progress to Google Play Games achievements. update reads every
 * counter from shared preferences and passes each one to its own method. Each method does nothing
 * unless the client is non-null and connected. Threshold achievements are unlocked once the stored
 * value reaches a limit, and incremental ones receive the value as their step count through
 * setSteps.
 */
package com.telvano.soccerlogoquiz.utils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.telvano.soccerlogoquiz.R;

public class AchievementManager {

    public final static int QUICK_DONE = 10000;
    /**
     * Together with STEPS_MILLONAIRE, this sets the divisor of 100 points per step used in
     * updateTotalScore.
     */
    public final static int SCORE_MILLONAIRE = 1000000;

    // How many point it takes to do 10,000 Steps towards Achievement Score Millionaire.
    public final static int STEPS_MILLONAIRE = 10000;

    public final static int QUICK_FAIL = 100;
    public final static int QUICK_1 = 1;
    public final static int QUICK_5 = 5;
    public final static int QUICK_10 = 10;
    /**
     * Same value as ScoreManagerTimedQuestions.MAXCOMBO, which is a run of ten correct answers.
     */
    public final static int FLAWLESS = 9;


    /**
     * Reads all values first, then updates. Each call checks the connection itself, so a
     * disconnected client leaves every achievement untouched.
     */
    static public void update(BaseGameActivity _activity, GoogleApiClient _client) {
        // Steps from Shared Preferences.
        int rounds = SharedPreferencesManager.loadSharedPrefInt(_activity,
                SharedPreferencesManager.KEY_ROUNDS );
        int total = SharedPreferencesManager.loadSharedPrefInt(_activity,
                SharedPreferencesManager.KEY_TOTAL_SCORE );
        int quick = SharedPreferencesManager.loadSharedPrefInt(_activity,
                SharedPreferencesManager.KEY_QUICK );
        int combo = SharedPreferencesManager.loadSharedPrefInt(_activity,
                SharedPreferencesManager.KEY_COMBO );
        int quickDone = SharedPreferencesManager.loadSharedPrefInt(_activity,
                SharedPreferencesManager.KEY_QUICK_DONE );
        int quickfail = SharedPreferencesManager.loadSharedPrefInt(_activity,
                SharedPreferencesManager.KEY_QUICK_FAIL );
        boolean rankOne = SharedPreferencesManager.loadSharedPrefBoolean(_activity,
                SharedPreferencesManager.KEY_RANK_ONE );

        // update Achievements.
        updateRounds(_activity, _client, rounds);
        // Each method handles its own achievement group, so their order here doesn't matter.
        updateTotalScore(_activity, _client, total);
        updateQuick(_activity, _client, quick);
        updateFlawless(_activity, _client, combo);
        updateBazinga(_activity, _client, rankOne);
        updateQuickDone(_activity, _client, quickDone);
        updateQuickFail(_activity, _client, quickfail);
    }

    public static void updateRounds(BaseGameActivity _activity, GoogleApiClient _client, int _rounds ) {
        if ( null != _client && _client.isConnected() ) {
            // Unlocked once a round has been played.
            if ( 0 < _rounds ) {
                Games.Achievements.unlock( _client, _activity.getString(R.string.ID_ACH_ROUNDS_1) );
            }

            // The same round count goes to all five incremental round achievements; a count of 0
            // sends nothing, since setSteps skips it.
            setSteps( _client, _activity.getString(R.string.ID_ACH_ROUNDS_10), _rounds);
            setSteps( _client, _activity.getString(R.string.ID_ACH_ROUNDS_50), _rounds);
            setSteps( _client, _activity.getString(R.string.ID_ACH_ROUNDS_100), _rounds);
            setSteps( _client, _activity.getString(R.string.ID_ACH_ROUNDS_500), _rounds);
            setSteps( _client, _activity.getString(R.string.ID_ACH_ROUNDS_1111), _rounds);
        }

    }
    public static void updateQuick(BaseGameActivity _activity, GoogleApiClient _client, int _quick ) {
        if ( null != _client && _client.isConnected() ) {
            // Thresholds are checked independently, so a count of 7 unlocks both QUICK_1 and
            // QUICK_5 in one call.
            if ( QUICK_1 <= _quick ) {
                Games.Achievements.unlock(_client, _activity.getString(R.string.ID_ACH_QUICK_1));
            }
            if ( QUICK_5 <= _quick ) {
                Games.Achievements.unlock(_client, _activity.getString(R.string.ID_ACH_QUICK_5));
            }
            if ( QUICK_10 <= _quick ) {
                Games.Achievements.unlock(_client, _activity.getString(R.string.ID_ACH_QUICK_10));
            }
        }
    }
    public static void updateFlawless(BaseGameActivity _activity, GoogleApiClient _client, int _combo ) {
        if ( null != _client && _client.isConnected() ) {

            if ( FLAWLESS <= _combo ) {
                Games.Achievements.unlock( _client, _activity.getString(R.string.ID_ACH_FLAWLESS));
            }
        }
    }
    public static void updateTotalScore(BaseGameActivity _activity, GoogleApiClient _client, int _total) {
        if ( null != _client && _client.isConnected() ) {

            // total is 1,000,000, Achievement needs 10,000, so actual Steps is 1,000,000 / 100.
            // that means every 100 points on the game score will give us one Step towards the achievement.
            int steps = _total / (SCORE_MILLONAIRE / STEPS_MILLONAIRE);

            setSteps( _client, _activity.getString(R.string.ID_ACH_MILLIONAIRE), steps);
        }
    }
    public static void updateBazinga(BaseGameActivity _activity, GoogleApiClient _client, boolean _rankOne ) {
        if ( null != _client && _client.isConnected() ) {

            // Unlocked when the stored rank-one flag is true; false changes nothing.
            if ( _rankOne ) {
                Games.Achievements.unlock( _client, _activity.getString(R.string.ID_ACH_BAZINGA));
            }
        }
    }
    public static void updateQuickDone(BaseGameActivity _activity, GoogleApiClient _client, int _value ) {
        if ( null != _client && _client.isConnected() ) {

            if ( _value > 0 ) {
                // The stored count itself is sent as the step count.
                setSteps( _client, _activity.getString(R.string.ID_ACH_QUICK_10000), _value);
            }
        }
    }
    public static void updateQuickFail (BaseGameActivity _activity, GoogleApiClient _client, int _value ) {
        if ( null != _client && _client.isConnected() ) {

            // Needs a stored count of at least QUICK_FAIL, which is 100.
            if ( QUICK_FAIL <= _value ) {
                Games.Achievements.unlock( _client, _activity.getString(R.string.ID_ACH_QUICK_100_FAIL ));
            }
        }
    }
    public static void setSteps(GoogleApiClient _client, String _achId, int _value) {
        // Zero or negative values are skipped, and the connection is checked again, so callers
        // outside this class can use setSteps directly.
        if ( null != _client && _client.isConnected() && _value > 0 ) {
            Games.Achievements.setSteps( _client, _achId, _value );
        }
    }
}
