/*
 * Connects the download dialog model flow to the fragment, collecting only while the lifecycle
 * owner is at least minActiveState.
 */
package com.solvolio.commonlogos.resourceinfo.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.resourceinfo.model.DownloadDialogModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class DownloadDialogObserver(
    private val flow: Flow<DownloadDialogModel>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val fragment: ResourceInfoFragment,
) {

    /**
     * Call from a coroutine: it suspends until the flow ends or the coroutine is cancelled, and
     * collection pauses whenever the lifecycle drops below minActiveState.
     */
    suspend fun observe() = flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collectLatest(DownloadDialogCollector(fragment)::emit)
}
