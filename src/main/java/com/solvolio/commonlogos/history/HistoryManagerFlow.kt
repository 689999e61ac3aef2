package com.solvolio.commonlogos.history

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Thread-safe Flow object to observe History collection changes
 */
object HistoryManagerFlow {
    // Private MutableSharedFlow for internal updates
    private val _historyUpdated = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1
    )
    
    // Public SharedFlow for observers
    val historyUpdated: SharedFlow<Unit> = _historyUpdated.asSharedFlow()
    
    // Private MutableSharedFlow for history references updates
    private val _historyReferencesUpdated = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1
    )
    
    // Public SharedFlow for references updates
    val historyReferencesUpdated: SharedFlow<String> = _historyReferencesUpdated.asSharedFlow()
    
    /**
     * Call this method when history collections are updated
     */
    fun emitHistoryUpdated() {
        // Never suspends. With no replay and one buffer slot, an update sent while a slow
        // collector still holds the slot is dropped, and the false result is ignored.
        _historyUpdated.tryEmit(Unit)
    }
    
    /**
     * Call this method when history references are updated
     */
    fun emitHistoryReferencesUpdated(resourceId: String) {
        // Same drop rule; collectors subscribing later never receive earlier resource ids.
        _historyReferencesUpdated.tryEmit(resourceId)
    }
}
