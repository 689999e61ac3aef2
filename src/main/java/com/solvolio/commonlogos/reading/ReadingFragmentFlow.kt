/*
 * Publishes resource panel opening events through one process-wide shared flow that any collector
 * can observe.
 */
package com.solvolio.commonlogos.reading

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object ReadingFragmentFlow {
    /**
     * The one extra buffer slot lets tryEmit succeed without suspending while collectors catch up;
     * with no collectors the event is not replayed.
     */
    private val _resourcePanelOpened = MutableSharedFlow<ResourcePanelOpenedEvent>(extraBufferCapacity = 1)
    val resourcePanelOpened: SharedFlow<ResourcePanelOpenedEvent> = _resourcePanelOpened.asSharedFlow()

    fun emitResourcePanelOpened(resourceId: String?, sectionId: String?) {
        _resourcePanelOpened.tryEmit(ResourcePanelOpenedEvent(resourceId, sectionId))
    }
}
