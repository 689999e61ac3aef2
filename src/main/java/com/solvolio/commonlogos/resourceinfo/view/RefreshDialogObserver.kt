/*
 * Connects the refresh dialog state flow to the fragment, collecting only while the lifecycle
 * owner is at least minActiveState.
 */
package com.solvolio.commonlogos.resourceinfo.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.resourceinfo.model.RefreshDialogState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class RefreshDialogObserver(
    private val flow: Flow<RefreshDialogState>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val fragment: ResourceInfoFragment,
) {

    /**
     * collectLatest cancels a showRefreshDialog call that is still suspended when a newer state
     * arrives, so only the latest state is handled.
     */
    suspend fun observe() = flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collectLatest(RefreshDialogCollector(fragment)::emit)
}
