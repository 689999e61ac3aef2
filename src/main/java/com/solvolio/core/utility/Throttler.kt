/*
 * Runs the action only if intervalMillis have passed since the last run it allowed, and drops it
 * otherwise; the very first call runs because the last time starts at 0.
 */
package com.solvolio.core.utility

class Throttler {
    private var lastExecutionTime: Long = 0L

    fun throttle(intervalMillis: Long = 500L, action: () -> Unit) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastExecutionTime >= intervalMillis) {
            lastExecutionTime = currentTime
            action()
        }
    }
}
