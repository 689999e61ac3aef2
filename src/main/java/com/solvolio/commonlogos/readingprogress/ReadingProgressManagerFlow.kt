/*
 * Broadcasts the ids of resources whose reading progress changed to anyone collecting
 * readingProgressChanged.
 */
package com.solvolio.commonlogos.readingprogress

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object ReadingProgressManagerFlow {

    private val _readingProgressChanged = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val readingProgressChanged: SharedFlow<String> = _readingProgressChanged.asSharedFlow()

    /**
     * tryEmit never suspends; with no collectors, or once the one buffer slot is full, the id is
     * not delivered.
     */
    fun emitReadingProgressChanged(resourceId: String) {
        _readingProgressChanged.tryEmit(resourceId)
    }
}
