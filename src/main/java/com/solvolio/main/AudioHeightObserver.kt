/*
 * Feeds an expanded-state flow into one AudioHeightCollector, collecting only while the lifecycle
 * is at least minActiveState and restarting when it returns there.
 */
package com.solvolio.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class AudioHeightObserver(
    private val flow: Flow<Boolean>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val fragment: MainFragment
) {
    suspend fun observe() {
        // observe suspends until the flow completes or the calling coroutine is cancelled.
        flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
            .collectLatest(AudioHeightCollector(fragment)::invoke)
    }
}
