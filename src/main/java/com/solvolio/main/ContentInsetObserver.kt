/*
 * Feeds a keyboard-visibility flow into one ContentInsetCollector, collecting only while the
 * lifecycle is at least minActiveState.
 */
package com.solvolio.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ContentInsetObserver(
    private val flow: Flow<Boolean>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val fragment: MainFragment
) {
    suspend fun observe() {
        // observe does not return until the flow completes or the caller is cancelled.
        flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
            .collectLatest(ContentInsetCollector(fragment)::invoke)
    }
}
