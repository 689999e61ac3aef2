/*
 * Wraps a Guava Stopwatch and logs the elapsed time at warning level under a tag. start returns
 * the same instance so that creating and starting can be chained, and stop both returns
 * milliseconds and writes the log.
 */
package com.solvolio.core.utility

import android.util.Log
import com.google.common.base.Stopwatch
import java.util.concurrent.TimeUnit

class LoggingStopwatch(private val tag: String) {

    companion object {
        @JvmStatic
        fun start(tag: String?): LoggingStopwatch {
            // A null tag falls back to this class's simple name.
            return LoggingStopwatch(tag ?: LoggingStopwatch::class.java.simpleName).start()
        }
    }

    private val stopwatch: Stopwatch = Stopwatch.createUnstarted()

    fun start(): LoggingStopwatch {
        if (stopwatch.isRunning) {
            stopwatch.reset()
        }

        stopwatch.start()

        return this
    }

    fun stop(formatString: String): Long {
        // Returns -1 when the stopwatch was not running, yet the log line is still written with
        // its current reading.
        val ms = when {
            stopwatch.isRunning -> stopwatch.stop().elapsed(TimeUnit.MILLISECONDS)
            else -> -1L
        }

        logTime(formatString)

        return ms
    }

    private fun logTime(formatString: String) {
        // The format string receives the stopwatch's text, such as "12.3 ms", through its single
        // %s.
        Log.w(tag, String.format(formatString, stopwatch.toString()))
    }
}
