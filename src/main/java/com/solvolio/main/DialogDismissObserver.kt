/*
 * Collects dismiss events only while the lifecycle owner is at least minActiveState and passes
 * each one to a single DialogDismissHandler, built once per observe call.
 */
package com.solvolio.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class DialogDismissObserver(
    private val flow: Flow<Unit>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val fragment: MainFragment,
) {

    /**
     * Suspends until the flow completes or the calling coroutine is cancelled; below
     * minActiveState collection stops, and it starts again from a fresh collection once the state
     * is reached.
     */
    suspend fun observe() {
        val handler = DialogDismissHandler(fragment = fragment)
        flow
            .flowWithLifecycle(
                lifecycle = lifecycleOwner.lifecycle,
                minActiveState = minActiveState,
            )
            .collectLatest { event ->
                handler.handle(event)
            }
    }
}
