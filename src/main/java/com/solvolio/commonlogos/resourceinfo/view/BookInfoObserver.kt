package com.solvolio.commonlogos.resourceinfo.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.resourceinfo.model.BookInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Start observing the book info model. Updates the views for the book in the resources UI.
 *
 * @param flow Book info models to observe.
 * @param owner Lifecycle owner whose lifecycle gates the collection.
 * @param minActiveState Minimum lifecycle state in which the flow is collected.
 */
internal suspend fun ResourceInfoFragment.observeBookInfo(
    flow: Flow<BookInfo>,
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State
) =

    flow.flowWithLifecycle(owner.lifecycle, minActiveState)
        .collectLatest { info ->
            updateView(info)
        }
