/*
 * Converts time units. Conversions into milliseconds multiply and return Long. Conversions out of
 * milliseconds go through millisecondsToSeconds and return Double.
 */
package com.solvolio.core.utility.date

import java.time.Duration
import java.time.LocalTime

object TimeUtility {

    /**
     * Integer division.
     */
    @JvmStatic
    fun nanosecondsToMilliseconds(nanoseconds: Long) =
        nanoseconds  / 1000000

    /**
     * @param seconds The number of seconds to convert to milliseconds.
     * @return The equivalent number of milliseconds; very large values overflow.
     */
    @JvmStatic
    fun secondsToMilliseconds(seconds : Long) = seconds * 1000

    /**
     * 1500 ms gives 1.5, and the Double keeps the fraction through the minutes, hours and days
     * conversions.
     */
    @JvmStatic
    fun millisecondsToSeconds(milliseconds : Long) =
        milliseconds / 1000.0

    @JvmStatic
    fun minutesToMilliseconds(minutes : Long) =
        secondsToMilliseconds(minutes * 60)

    fun millisecondsToMinutes(milliseconds : Long) =
        millisecondsToSeconds(milliseconds) / 60

    @JvmStatic
    fun hoursToMilliseconds(hours : Long) =
        minutesToMilliseconds(hours * 60)

    fun millisecondsToHours(milliseconds : Long) =
        millisecondsToMinutes(milliseconds) / 60

    /**
     * One day is 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    @JvmStatic
    fun daysToMilliseconds(days : Long) =
        hoursToMilliseconds(days * 24)

    @JvmStatic
    fun millisecondsToDays(milliseconds : Long) =
        millisecondsToHours(milliseconds) / 24

    /**
     * Negative when the timestamp is later than the current wall-clock time.
     */
    fun millisSince(milliseconds: Long): Long =
        System.currentTimeMillis() - milliseconds

   fun LocalTime.durationUntilNextOccurrence(): Duration {
       val nowTime = LocalTime.now()
       // A target at or before now rolls over to tomorrow: at 23:00 with a target of 01:00, the
       // result is -22h + 24h = 2h, and equal times give 24h.
       return if(nowTime.isBefore (this)) {
           Duration.between(nowTime, this)
       } else {
           Duration.between(nowTime, this).plusHours(24)
       }
    }
}
