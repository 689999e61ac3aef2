/*
 * Process-wide, fire-and-forget signal that tells collectors a non-sync update happened; emitting
 * never suspends.
 */
package com.solvolio.commonlogos

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object AppModelFlow {
    private val _nonSyncUpdate =
        MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val nonSyncUpdate: SharedFlow<Unit> = _nonSyncUpdate.asSharedFlow()

    fun emitNonSyncUpdate() {
        // The signal is dropped when no one is collecting, or when the one spare buffer slot is
        // still held for a slow collector.
        _nonSyncUpdate.tryEmit(Unit)
    }
}
