package com.solvolio.main

import android.os.SystemClock
import java.util.concurrent.TimeUnit

/** Tracks inactivity duration to determine if the last active tab is stale. */
class StaleTabHelper(
    private val thresholdMs: Long = DEFAULT_THRESHOLD_MS,
) {
    companion object {
        val DEFAULT_THRESHOLD_MS = TimeUnit.MINUTES.toMillis(15)
    }

    /**
     * 0 means no pending background mark, so isStale returns false before markInactive is called.
     */
    private var lastInactiveTime: Long = 0L

    /** Call when the app enters the background. Records the current monotonic time. */
    fun markInactive() {
        lastInactiveTime = SystemClock.elapsedRealtime()
    }

    /** Call when the app returns to the foreground. Returns true if the last active tab is stale. */
    fun isStale(): Boolean {
        // elapsedRealtime keeps counting through device sleep and ignores wall-clock changes.
        if (lastInactiveTime > 0L &&
            SystemClock.elapsedRealtime() - lastInactiveTime >= thresholdMs
        ) {
            // Cleared so one background period reports stale at most once.
            lastInactiveTime = 0L
            return true
        }
        return false
    }
}
