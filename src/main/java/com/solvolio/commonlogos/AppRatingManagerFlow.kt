/*
 * Fire-and-forget signal asking collectors to show the app rating prompt.
 */
package com.solvolio.commonlogos

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object AppRatingManagerFlow {
    private val _showRatingPrompt =
        MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val showRatingPrompt: SharedFlow<Unit> = _showRatingPrompt.asSharedFlow()

    fun emitShowRatingPrompt() {
        // Never suspends; a request is lost if nobody collects or the single buffer slot is still
        // occupied.
        _showRatingPrompt.tryEmit(Unit)
    }
}
