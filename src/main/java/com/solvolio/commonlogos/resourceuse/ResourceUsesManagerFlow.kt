package com.solvolio.commonlogos.resourceuse

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object ResourceUsesManagerFlow {

    private val _lastUseChanged = MutableSharedFlow<LastUseChangedEvent>(extraBufferCapacity = 1)

    /** Event that the last use date for a resource has changed. */
    val lastUseChanged: SharedFlow<LastUseChangedEvent> = _lastUseChanged.asSharedFlow()

    /**
     * Emits a [LastUseChangedEvent].
     * @param resourceId The resource ID.
     * @param lastUseDateString The last use date string.
     */
    fun emitLastUseChanged(resourceId: String, lastUseDateString: String){
        // tryEmit never suspends, so this can be called from non-coroutine code. If the one-slot
        // buffer is full behind a slow collector, the event is dropped.
        _lastUseChanged.tryEmit(LastUseChangedEvent(resourceId, lastUseDateString))

    }
}
