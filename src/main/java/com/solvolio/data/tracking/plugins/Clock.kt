/*
 * Source of the current time in seconds, read by the delay plugin's timer.
 */
package com.solvolio.data.tracking.plugins

interface Clock {
    fun currentTimeSeconds(): Double
}
