/*
 * Collects requested tabs while the lifecycle is at least minActiveState and hands each to one
 * TabSelectionHandler, which selects it.
 */
package com.solvolio.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class TabSelectionObserver(
    private val flow: Flow<Tab>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val fragment: MainFragment,
) {

    suspend fun observe() {
        val handler = TabSelectionHandler(fragment = fragment)
        flow
            .flowWithLifecycle(
                lifecycle = lifecycleOwner.lifecycle,
                minActiveState = minActiveState,
            )
            .collectLatest { tab ->
                handler.handle(tab)
            }
    }
}
