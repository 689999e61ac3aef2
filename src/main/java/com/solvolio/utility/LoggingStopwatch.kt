/*
 * Times an operation with a Guava stopwatch and logs the elapsed time as a warning under a tag;
 * start begins timing and stop ends it, logs and returns milliseconds.
 */
package com.solvolio.utility

import android.util.Log
import com.google.common.base.Stopwatch
import java.util.concurrent.TimeUnit

class LoggingStopwatch(private val m_tag: String) {

    private val stopwatch: Stopwatch = Stopwatch.createUnstarted()

    fun start(): LoggingStopwatch {
        if (stopwatch.isRunning) {
            stopwatch.reset()
        }
        stopwatch.start()
        return this
    }

    fun stop(formatString: String): Long {
        // Returns -1 when the watch was not running, though its current reading is still logged.
        val returnValue: Long = if (stopwatch.isRunning) {
            stopwatch.stop().elapsed(TimeUnit.MILLISECONDS)
        } else {
            -1
        }
        logTime(formatString)
        return returnValue
    }

    fun logTime(formatString: String) {
        Log.w(m_tag, String.format(formatString, stopwatch.toString()))
    }

    companion object {
        @JvmStatic
        fun start(tag: String?): LoggingStopwatch {
            return LoggingStopwatch(tag ?: "LoggingStopwatch").start()
        }
    }
}
