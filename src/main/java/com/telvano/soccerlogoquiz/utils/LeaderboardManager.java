/*
 * Keeps the player's standing on one leaderboard, ID_LEADERBOARD_00, in m_Data. Entries 0 to 2
 * hold the online daily, weekly and all-time variants, and entry TIME_SPAN_LOCAL holds the best
 * score kept in SharedPreferences. Each connect or suspension of the client triggers update().
 * That fires asynchronous requests for the leaderboard size, for the player's score per time span
 * and for a check of the local best against the online all-time score. Their callbacks write into
 * m_Data and notify listeners in whatever order results arrive, while submitScore sends a score
 * online when connected and otherwise only raises the local best.
 */
package com.telvano.soccerlogoquiz.utils;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.telvano.soccerlogoquiz.Defines;
import com.telvano.soccerlogoquiz.R;

import java.util.ArrayList;

/** Class for managing leaderboards */
public class LeaderboardManager
{
    /**
     * Index of the local entry in m_Data, one past the online time spans 0 to 2 (daily, weekly and
     * all-time in LeaderboardVariant), so it also bounds loops over those spans, and
     * TIME_SPAN_LOCAL - 1 is the all-time span.
     */
    public final static int TIME_SPAN_LOCAL = 3;

    /**
     * Four entries, one per online time span plus the local one; the constructor fills every slot,
     * so callers of getData never see null elements.
     */
    private LeaderboardData[] m_Data = new LeaderboardData[TIME_SPAN_LOCAL+1];
    private GoogleApiClient m_Client = null;
    private BaseGameActivity m_Activity = null;

    private DataListener m_DataListener = null;
    private ConnectionListener m_ConnectionListener = null;
    private HighscoreListener m_HighscoreListener = null;

    public LeaderboardManager(BaseGameActivity _activity, GoogleApiClient _client)
    {
        for(int i=0; i<m_Data.length; i++)
            m_Data[i] = new LeaderboardData();

        m_Activity = _activity;
        m_Client = _client;
        // Seeds the local best from SharedPreferences before any network result arrives; a key
        // never written reads as 0.
        m_Data[TIME_SPAN_LOCAL].m_Score = SharedPreferencesManager.loadSharedPrefLong(_activity, SharedPreferencesManager.KEY_HIGHSCORE_LOCAL);
        // Both a connect and a suspension go through onConnectionChanged, so every change notifies
        // the listener and refreshes the data; the suspension path reports isConnected() rather
        // than a fixed false.
        m_Client.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle)
            {
                onConnectionChanged(isConnected());
            }
            @Override
            public void onConnectionSuspended(int i)
            {
                onConnectionChanged(isConnected());
            }
        });
    }

    /**
     * Returns the field itself, so callbacks that finish later change the entries the caller
     * already holds.
     */
    public LeaderboardData[] getData() { return m_Data; }

    public Boolean isConnected()
    {
        return (m_Client != null) && (m_Client.isConnected());
    }

    // Called when the connection is established or broken
    private void onConnectionChanged(boolean _connected)
    {
        // The listener hears of the change before the refresh requests are sent; when
        // disconnected, update() sends nothing.
        if(m_ConnectionListener != null)
            m_ConnectionListener.call(_connected);

        update();
    }

    // Called after the score data are updated
    private void onScoreUpdated(int _timespan)
    {
        // _timespan is not forwarded, so the listener fires once per finished ranking request, up
        // to three times per update, and has to reread getData().
        if(m_DataListener != null)
            m_DataListener.call();
    }

    public void update()
    {
        // Only the public collection is queried, and the three steps run independently, so their
        // results may land in any order.
        updateLeaderboardSize(LeaderboardVariant.COLLECTION_PUBLIC);
        updateRanking(LeaderboardVariant.COLLECTION_PUBLIC);
        checkLocalScore();
    }

    // Updates the Data Leaderboard Size for given a Collection (public or social) - Asynchronous
    private void updateLeaderboardSize(final int _collection)
    {
        if(isConnected())
        {
            // The final true forces a reload from the server instead of cached metadata.
            PendingResult<Leaderboards.LeaderboardMetadataResult> pr = Games.Leaderboards.loadLeaderboardMetadata(m_Client, m_Activity.getString(R.string.ID_LEADERBOARD_00), true);
            pr.setResultCallback(new ResultCallback<Leaderboards.LeaderboardMetadataResult>()
            {
                @Override
                public void onResult(Leaderboards.LeaderboardMetadataResult _leaderboardMetadataResult)
                {
                    // Only the first leaderboard in a successful result is read. Its variant time
                    // spans (0 to 2) index m_Data directly, so the local entry is never overwritten
                    // here.
                    if(GamesStatusCodes.STATUS_OK == _leaderboardMetadataResult.getStatus().getStatusCode())
                    {
                        // For example, a public all-time variant holding 250 scores sets
                        // m_Data[2].m_Size to 250, while variants of another collection are
                        // skipped.
                        ArrayList<LeaderboardVariant> arrLbv = _leaderboardMetadataResult.getLeaderboards().get(0).getVariants();
                        for(LeaderboardVariant lbv : arrLbv)
                        {
                            if(_collection == lbv.getCollection())
                                m_Data[lbv.getTimeSpan()].m_Size = lbv.getNumScores();
                        }
                    }
                    // Released on both success and failure so the result's data is freed either
                    // way.
                    _leaderboardMetadataResult.release();
                }
            });
        }
    }

    // Updates the (player's) Data Leaderboard Ranking - Asynchronous
    private void updateRanking(final int _collection)
    {
        if(isConnected())
        {
            // One request per online time span 0, 1 and 2; timespan is copied into a final local
            // so each callback writes its own entry.
            for(int i=0; i<TIME_SPAN_LOCAL; i++)
            {
                final int timespan = i;
                // Asks for one score centred on the player, so the single entry returned is the
                // player's own when they have one.
                PendingResult<Leaderboards.LoadScoresResult> pr = Games.Leaderboards.loadPlayerCenteredScores(m_Client, m_Activity.getString(R.string.ID_LEADERBOARD_00), timespan, _collection, 1, true);
                pr.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>()
                {
                    public void onResult(Leaderboards.LoadScoresResult _loadScoresResult)
                    {
                        boolean hasPlayerScore = false;
                        LeaderboardScore leaderboardScore = null;

                        LeaderboardScoreBuffer scoreBuffer = _loadScoresResult.getScores();
                        // The status is not checked here: an empty buffer, or a disconnect before
                        // the callback runs, leaves hasPlayerScore false and stores NOSCORE.
                        if((scoreBuffer.getCount() > 0) && isConnected())
                        {
                            // Frozen, so the entry stays readable after the buffer is closed.
                            leaderboardScore = scoreBuffer.get(0).freeze();
                            String scorePlayerId = leaderboardScore.getScoreHolder().getPlayerId();
                            String localPlayerId = Games.Players.getCurrentPlayerId(m_Client);
                            hasPlayerScore = scorePlayerId.equals(localPlayerId);
                        }

                        // NOSCORE marks "no score for this player", but m_LeaderboardScore may still
                        // hold another player's entry.
                        m_Data[timespan].m_Score = hasPlayerScore ? leaderboardScore.getRawScore() : Defines.NOSCORE;
                        m_Data[timespan].m_LeaderboardScore = leaderboardScore;
                        // Closing is done only after freeze() and after the score has been read,
                        // since the buffer's entries are invalid once closed.
                        scoreBuffer.close();

                        // Only the all-time result feeds the local best, and setLocalScore keeps
                        // it only if higher: online 300 against a local 200 stores 300, online 150
                        // leaves 200.
                        if(TIME_SPAN_LOCAL - 1 == timespan && hasPlayerScore)
                            setLocalScore(m_Data[timespan].m_Score);

                        onScoreUpdated(timespan);
                    }
                });
            }
        }
    }

    // Submit Game Score - Asynchronous
    public void submitScore(String _leaderboard, long _score, final boolean _silentSubmit)
    {
        if(isConnected())
        {
            // Submit score and use result callback to check for new highscore
            PendingResult<Leaderboards.SubmitScoreResult> pr = Games.Leaderboards.submitScoreImmediate(m_Client, _leaderboard, _score);
            pr.setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>()
            {
                public void onResult(Leaderboards.SubmitScoreResult _submitScoreResult)
                {
                    if((GamesStatusCodes.STATUS_OK == _submitScoreResult.getStatus().getStatusCode()) && !_silentSubmit)
                    {
                        // Check if the new score was a new highscore
                        int newBest = -1;
                        // Keeps the largest time span marked newBest: a score that beats the daily
                        // and weekly best but not the all-time best reports 1.
                        for(int i = 0; i < TIME_SPAN_LOCAL; i++)
                        {
                            ScoreSubmissionData.Result r = _submitScoreResult.getScoreData().getScoreResult(i);
                            if((r != null) && r.newBest)
                                newBest = i;
                        }
                        // checkDailyLead runs only when a listener is set and some online span got
                        // a new best.
                        if(-1 != newBest && m_HighscoreListener != null)
                        {
                            m_HighscoreListener.call(newBest);
                            checkDailyLead();
                        }
                    }
                }
            });
        }
        else // Submit the local score in SharedPrefs (only call the listener if this is a new highscore)
        {
            // Reports TIME_SPAN_LOCAL only when the score beats the stored local best, and never
            // for silent submits.
            if(setLocalScore(_score) && m_HighscoreListener != null && !_silentSubmit)
                m_HighscoreListener.call(TIME_SPAN_LOCAL);
        }
    }

    public void checkLocalScore()
    {
        // When disconnected nothing is requested.
        if(!isConnected())
            return;

        // Check local score against the online all-time score and resubmit it if it is higher
        PendingResult<Leaderboards.LoadScoresResult> pr = Games.Leaderboards.loadPlayerCenteredScores(m_Client, m_Activity.getString(R.string.ID_LEADERBOARD_00), TIME_SPAN_LOCAL - 1, LeaderboardVariant.COLLECTION_PUBLIC, 1, true);
        pr.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>()
        {
            @Override
            public void onResult(Leaderboards.LoadScoresResult _loadScoresResult)
            {
                int statusCode = _loadScoresResult.getStatus().getStatusCode();
                if(GamesStatusCodes.STATUS_OK == statusCode)
                {
                    LeaderboardScoreBuffer scoreBuffer = _loadScoresResult.getScores();
                    if((scoreBuffer.getCount() > 0) && isConnected())
                    {
                        LeaderboardScore leaderboardScore = scoreBuffer.get(0);
                        String scorePlayerId = leaderboardScore.getScoreHolder().getPlayerId();
                        String localPlayerId = Games.Players.getCurrentPlayerId(m_Client);

                        if(scorePlayerId.equals(localPlayerId) && (m_Activity != null))
                        {
                            long localScore = SharedPreferencesManager.loadSharedPrefLong(m_Activity, SharedPreferencesManager.KEY_HIGHSCORE_LOCAL);
                            // Example: an online 120 against a stored 150 resubmits 150 with
                            // _silentSubmit true, so no highscore listener or daily-lead check is
                            // triggered.
                            if(leaderboardScore.getRawScore() < localScore)
                                submitScore(m_Activity.getString(R.string.ID_LEADERBOARD_00), localScore, true);
                        }
                    }

                    // Each branch closes the buffer; on a failed status it is fetched only so it
                    // can be closed.
                    if(scoreBuffer != null)
                        scoreBuffer.close();
                }
                else
                    _loadScoresResult.getScores().close();
            }
        });
    }

    /**
     * Reads the player's public daily entry and records in KEY_RANK_ONE whether they have ever
     * held daily rank 1.
     */
    public void checkDailyLead()
    {
        PendingResult<Leaderboards.LoadScoresResult> pr = Games.Leaderboards.loadPlayerCenteredScores(m_Client, m_Activity.getString(R.string.ID_LEADERBOARD_00), 0, LeaderboardVariant.COLLECTION_PUBLIC, 1, true);
        pr.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>()
        {
            @Override
            public void onResult(Leaderboards.LoadScoresResult _loadScoresResult)
            {
                int statusCode = _loadScoresResult.getStatus().getStatusCode();
                if(GamesStatusCodes.STATUS_OK == statusCode)
                {
                    LeaderboardScoreBuffer scoreBuffer = _loadScoresResult.getScores();
                    if((scoreBuffer.getCount() > 0) && isConnected())
                    {
                        LeaderboardScore leaderboardScore = scoreBuffer.get(0);
                        String scorePlayerId = leaderboardScore.getScoreHolder().getPlayerId();
                        String localPlayerId = Games.Players.getCurrentPlayerId(m_Client);

                        if(scorePlayerId.equals(localPlayerId))
                        {
                            // The flag is sticky because the stored value is ORed with the current
                            // check: rank 3 after an earlier rank 1 still stores true.
                            Boolean isLeader = SharedPreferencesManager.loadSharedPrefBoolean(m_Activity, SharedPreferencesManager.KEY_RANK_ONE) ||  (leaderboardScore.getRank() == 1);
                            SharedPreferencesManager.storeSharedPref(m_Activity, SharedPreferencesManager.KEY_RANK_ONE, isLeader);
                        }
                    }

                    if(scoreBuffer != null)
                        scoreBuffer.close();
                }
                else
                    _loadScoresResult.getScores().close();
            }
        });

    }

    // Stores the new score in the SharedPrefs if the _score is higher than the stored score - Returns true if a new highscore was stored
    private boolean setLocalScore(long _score)
    {
        boolean storeScore = false;

        // Strictly greater: an equal score stores nothing and returns false, for example a stored
        // 100 against a new 100.
        if(m_Data[TIME_SPAN_LOCAL].m_Score < _score)
        {
            storeScore = true;
            m_Data[TIME_SPAN_LOCAL].m_Score = _score;
            // The in-memory copy and the stored preference are updated together so they stay
            // equal.
            SharedPreferencesManager.storeSharedPref(m_Activity, SharedPreferencesManager.KEY_HIGHSCORE_LOCAL, _score);
        }

        return storeScore;
    }

    /**
     * Notified after each time-span ranking result has been written into m_Data.
     */
    public interface DataListener
    {
        public void call();
    }
    public void setLeaderboardDataListener(DataListener _listener)
    {
        m_DataListener = _listener;
    }
    /**
     * Removing a listener only nulls the field; every call site checks for null before calling.
     */
    public void removeDataListener()
    {
        m_DataListener = null;
    }


    public interface ConnectionListener
    {
        public void call(boolean _connected);
    }
    public void setConnectionListener(ConnectionListener _listener)
    {
        m_ConnectionListener = _listener;
        // Reports the current state right away, so the caller needn't wait for the next connect or
        // suspension.
        m_ConnectionListener.call(isConnected());
    }
    public void removeConnectionListener()
    {
        m_ConnectionListener = null;
    }

    /**
     * Receives the time span of a new best: 0 to 2 for online submissions, TIME_SPAN_LOCAL for
     * offline ones.
     */
    public interface HighscoreListener
    {
        public void call(int _timespan);
    }
    public void setHighscoreListener(HighscoreListener _listener)
    {
        m_HighscoreListener = _listener;
    }
    public void removeHighscoreListener()
    {
        m_HighscoreListener = null;
    }
}
