/*
 * Feeds a count flow into one NavBadgeCollector, collecting only while the lifecycle is at least
 * minActiveState.
 */
package com.solvolio.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class NavBadgeObserver(
    private val flow: Flow<Int>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val fragment: MainFragment
) {
    suspend fun observe() {
        // observe suspends until the flow completes or the calling coroutine is cancelled.
        flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
            .collectLatest(NavBadgeCollector(fragment)::invoke)
    }
}
