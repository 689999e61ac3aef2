package com.solvolio.commonlogos.resourceinfo.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.resourceinfo.model.DownloadButtonState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Start observing the download button state. Updates the download button
 * with the latest state.
 *
 * @param flow Download button states to observe.
 * @param owner Lifecycle owner whose lifecycle gates the collection.
 * @param minActiveState Minimum lifecycle state in which the flow is collected.
 */
internal suspend fun ResourceInfoFragment.observeDownloadButtonState(
    flow: Flow<DownloadButtonState>,
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State
) =

    flow.flowWithLifecycle(owner.lifecycle, minActiveState)
        .collectLatest { downloadButtonState ->
            updateDownloadButton(downloadButtonState)
        }
