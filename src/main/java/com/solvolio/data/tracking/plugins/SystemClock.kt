/*
 * Reports wall-clock time as fractional seconds, so 1500 ms becomes 1.5.
 */
package com.solvolio.data.tracking.plugins

class SystemClock() : Clock {
    override fun currentTimeSeconds(): Double {
        return System.currentTimeMillis() / 1000.0
    }
}
