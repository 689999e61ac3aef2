package com.solvolio.commonlogos

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A flow that is emitted when the user takes an action in the [RequestSignalsPermissionActivity].
 */
object RequestSignalsPermissionActivityFlow {
    /**
     * There is no replay, so a collector that subscribes after an emit never sees it. The one-slot
     * buffer lets tryEmit succeed while a collector is still busy.
     */
    private val _locationPermissionGranted = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * A flow that emits when the user grants location permission.
     */
    val locationPermissionGranted = _locationPermissionGranted.asSharedFlow()

    /**
     * Emit a signal that the user has granted location permission.
     */
    fun emitLocationPermissionGranted() {
        // Never suspends. If the buffer is already full, the signal is dropped and the false
        // result is ignored.
        _locationPermissionGranted.tryEmit(Unit)
    }
}
