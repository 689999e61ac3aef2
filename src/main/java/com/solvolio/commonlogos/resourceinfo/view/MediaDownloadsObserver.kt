package com.solvolio.commonlogos.resourceinfo.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.resourceinfo.model.MediaDownloadModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Start observing the media download model. Updates the media downloads button in the resources UI.
 *
 * @param flow Media download models to observe.
 * @param owner Lifecycle owner whose lifecycle gates the collection.
 * @param minActiveState Minimum lifecycle state in which the flow is collected.
 */
internal suspend fun ResourceInfoFragment.observeMediaDownloads(
    flow: Flow<MediaDownloadModel>,
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State
) =

    flow.flowWithLifecycle(owner.lifecycle, minActiveState)
        .collectLatest { model ->
            updateMediaDownloadsButton(model)
        }
