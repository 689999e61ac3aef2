/*
 * Repeatedly invokes a scroll callback on the main thread, pausing intervalMillis between calls,
 * until the stop predicate returns true or the job is cancelled. startScrolling cancels any
 * earlier job before launching a new loop, and isScrolling reports whether the current job is
 * still active.
 */
package com.solvolio.core.utility

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AutoScroller(
    private val intervalMillis: Long,
    private val onScroll: () -> Unit,
    private val shouldStopScrolling: () -> Boolean
) {

    private var job: Job? = null
    private val coroutineScope = MainScope()

    val isScrolling: Boolean
        get() = job?.isActive == true

    fun startScrolling() {
        stopScrolling()
        job = coroutineScope.launch {
            // The predicate is checked before every tick, so if it is already true on the first
            // check, onScroll never runs.
            while (isActive && !shouldStopScrolling()) {
                onScroll()
                delay(intervalMillis)
            }
        }
    }

    fun stopScrolling() {
        job?.cancel()
    }
}
