package com.solvolio.core.utility;

import android.os.SystemClock;

/**
 * Simple timer for performing timed operations.
 * To set a timeout to be performed after a method, call {@link #reset(long)}
 * To check for the timeout, pass a timer to the called method so that the method can easily check for timeout.
 */
public final class TimeoutTimer
{
    /**
     * This is in milliseconds of SystemClock.elapsedRealtime. Long.MAX_VALUE means no timeout.
     */
    private long m_timeoutTicks;
    private long m_startTickCount;

    public TimeoutTimer()
    {
        // A new timer has a zero timeout, so it reports timed out until reset.
        reset(0);
    }

    /**
     * Returns whether or not the timer has timed out.
     */
    public boolean isTimedOut()
    {
        return getRemainingMilliseconds() == 0;
    }

    /**
     * Returns whether or not the timer is infinite.
     */
    public boolean isInfinite()
    {
        return m_timeoutTicks == Long.MAX_VALUE;
    }

    /**
     * Get the remaining time in milliseconds.
     * Will always return Long.MAX_VALUE if the timer is infinite.
     */
    public long getRemainingMilliseconds()
    {
        if(m_timeoutTicks == Long.MAX_VALUE)
            return Long.MAX_VALUE;

        // elapsedRealtime is monotonic and keeps counting in deep sleep, so wall-clock changes do
        // not shift the timeout.
        long elapsed = SystemClock.elapsedRealtime() - m_startTickCount;
        long remaining = m_timeoutTicks - elapsed;
        return Math.max(0, remaining); // positive values only (don't want to return negative)
    }

    /**
     * Get the time elapsed in milliseconds.
     */
    public long getElapsedMilliseconds()
    {
        return SystemClock.elapsedRealtime() - m_startTickCount;
    }

    /**
     * Resets the timer to run for the specified amount of time.
     *
     * @param timeoutTicks Time until timeout in milliseconds.
     * Use Long.MAX_VALUE for no timeout.
     */
    public void reset(long timeoutTicks)
    {
        if(timeoutTicks < 0)
            throw new IllegalArgumentException("Time until timeout cannot be negative.");

        m_timeoutTicks = timeoutTicks;
        // The start time is taken only after validation, so a rejected call keeps the previous
        // timeout running.
        m_startTickCount = SystemClock.elapsedRealtime();
    }
}
