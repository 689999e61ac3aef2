/*
 * Collects tab changes while the lifecycle is at least minActiveState and passes each to one
 * TabChangeHandler built per observe call.
 */
package com.solvolio.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlin.jvm.internal.Ref

class TabChangeObserver(
    private val flow: Flow<Tab>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val previousSelectedTab: Ref.ObjectRef<Tab?>,
    private val fragment: MainFragment,
) {

    suspend fun observe() {
        val handler = TabChangeHandler(
            previousSelectedTab = previousSelectedTab,
            fragment = fragment,
        )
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
