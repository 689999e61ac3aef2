/*
 * Converts between time units with the millisecond as the common unit; each larger unit chains
 * through the next smaller conversion.
 */
package com.solvolio.utility;

public final class TimeUtility
{
    public static long nanosecondsToMilliseconds(long nanoseconds)
    {
        // Integer division truncates, so 1,999,999 ns gives 1 ms.
        return nanoseconds / 1000000L;
        // 1 millisecond = 1,000,000 nanoseconds
    }

    public static long minutesToMilliseconds(long minutes)
    {
        return secondsToMilliseconds(minutes * 60);
    }

    public static long hoursToMilliseconds(long hours)
    {
        return minutesToMilliseconds(hours * 60);
    }

    public static long daysToMilliseconds(long days)
    {
        return hoursToMilliseconds(days * 24);
    }

    public static double millisecondsToMinutes(long milliseconds)
    {
        // Conversions to larger units return doubles, so 90,000 ms gives 1.5 minutes rather than
        // 1.
        return millisecondsToSeconds(milliseconds) / 60;
    }

    public static double millisecondsToHours(long milliseconds)
    {
        return millisecondsToMinutes(milliseconds) / 60;
    }

    public static double millisecondsToDays(long milliseconds)
    {
        return millisecondsToHours(milliseconds) / 24;
    }

    public static double millisecondsToSeconds(long milliseconds)
    {
        return milliseconds / 1000.0;
    }

    public static long secondsToMilliseconds(long seconds)
    {
        return seconds * 1000L;
    }

    public static long yearsToMilliseconds(long years)
    {
        // Uses 365-day years; the long multiplication wraps without error for very large inputs.
        return years * 365 * daysToMilliseconds(1);
    }
}
