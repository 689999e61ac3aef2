/*
 * Tracks a timeout against SystemClock.elapsedRealtime, so wall-clock changes do not affect it; a
 * timeout of Long.MAX_VALUE means it never expires.
 */
package com.solvolio.utility;

import android.os.SystemClock;

public final class TimeoutTimer
{
    private long m_startTickCount;
    private long m_timeoutTicks;

    public TimeoutTimer()
    {
        // With a zero timeout, isTimedOut is true from the start.
        reset(0L);
    }

    public TimeoutTimer(long millisecondsUntilTimeout)
    {
        reset(millisecondsUntilTimeout);
    }

    public boolean isTimedOut()
    {
        return 0 == getRemainingMilliseconds();
    }

    public long getRemainingMilliseconds()
    {
        if (m_timeoutTicks == Long.MAX_VALUE)
        {
            return Long.MAX_VALUE;
        }

        long elapsedTicks = SystemClock.elapsedRealtime() - m_startTickCount;
        // Clamped at 0 so that isTimedOut can test for equality; for example, a 500 ms timeout
        // checked after 700 ms gives 0.
        return Math.max(0L, m_timeoutTicks - elapsedTicks);
    }

    public long getElapsedMilliseconds()
    {
        return SystemClock.elapsedRealtime() - m_startTickCount;
    }

    public void reset(long millisecondsUntilTimeout)
    {
        // Zero is allowed, and Long.MAX_VALUE makes the timer infinite.
        if (millisecondsUntilTimeout < 0L)
        {
            throw new IllegalArgumentException("Time until timeout cannot be negative.");
        }
        m_timeoutTicks = millisecondsUntilTimeout;
        m_startTickCount = SystemClock.elapsedRealtime();
    }

    public boolean isInfinite()
    {
        return Long.MAX_VALUE == m_timeoutTicks;
    }
}
