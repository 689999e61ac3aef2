package com.solvolio.commonlogos.resourcecollections

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Contains flows that are used to notify about changes in collections
 */
object ResourceCollectionsManagerFlow {

    /**
     * The one-slot buffer lets tryEmit succeed without suspending. With no subscribers, or when
     * the slot is still full, the event is dropped.
     */
    private val _resourceCollectionsChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Emits when the collections have changed */
    val resourceCollectionsChanged: SharedFlow<Unit> = _resourceCollectionsChanged.asSharedFlow()

    /**
     * Emits an event to indicate that the resource collections have changed.
     */
    fun emitResourceCollectionsChanged() {
        _resourceCollectionsChanged.tryEmit(Unit)
    }
}
