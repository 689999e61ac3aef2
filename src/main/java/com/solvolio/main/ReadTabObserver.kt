/*
 * Feeds a Unit event flow into one ReadTabCollector, collecting only while the lifecycle is at
 * least minActiveState.
 */
package com.solvolio.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ReadTabObserver(
    private val flow: Flow<Unit>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val fragment: MainFragment
) {
    suspend fun observe() {
        // observe suspends until the flow completes or the calling coroutine is cancelled.
        flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
            .collectLatest(ReadTabCollector(fragment)::invoke)
    }
}
