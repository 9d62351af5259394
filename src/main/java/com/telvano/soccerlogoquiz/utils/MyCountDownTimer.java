/*
 * Counts down a fixed duration by reposting itself on a Handler every interval, passing the time
 * left to onTick and ending with onFinish. start() fixes an absolute stop time, and each run()
 * derives the remaining time from it. Finishing or cancel() nulls m_Handler, which run() checks
 * first.
 */
package com.telvano.soccerlogoquiz.utils;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Countdown driven by a Handler on the thread that calls start(). cancel() removes a tick already
 * posted and clears the handler.
 */
public abstract class MyCountDownTimer implements Runnable
{  
    private final long m_MillisInFuture;
    private final long m_CountdownInterval;

    private long m_MillisLeft = 0;
    private long m_StopTimeInFuture = 0;

    private Handler m_Handler = null;

    public MyCountDownTimer(long millisInFuture, long countDownInterval)
    {
        m_MillisInFuture = millisInFuture;
        m_CountdownInterval = countDownInterval;
    }

    @Override
    public void run()
    {
        if(m_Handler == null)
            return;

        // Measured against the stop time rather than by subtracting intervals, so late ticks don't
        // add up to drift.
        m_MillisLeft = m_StopTimeInFuture - SystemClock.elapsedRealtime();
        
        if(m_MillisLeft <= 0)
        {
            onTick(0);
            onFinish();
            m_Handler = null;
        }
        else
        {
            onTick(m_MillisLeft);
            m_Handler.postDelayed(this, m_CountdownInterval);
        }
    }

    /**
     * Fraction left at the last tick: 2500 ms of 10000 gives 0.25; it reads 0 before the first
     * tick.
     */
    public float normalizedTimeLeft() { return((float)m_MillisLeft / m_MillisInFuture); }

    public abstract void onTick(long _millisUntilFinished);

    public abstract void onFinish();

    public final float cancel()
    {
        if(m_Handler != null)
            m_Handler.removeCallbacks(this);
        m_Handler = null;
        return normalizedTimeLeft();
    }  
    
    
    public void start()
    {
        // A zero or negative duration finishes at once without any tick.
        if(m_MillisInFuture <= 0)
        {
            onFinish();
        }
        else
        {
            m_StopTimeInFuture = SystemClock.elapsedRealtime() + m_MillisInFuture;

            if(m_Handler == null)
                m_Handler = new Handler();

            m_Handler.postDelayed(this, m_CountdownInterval);
        }
    }
}
