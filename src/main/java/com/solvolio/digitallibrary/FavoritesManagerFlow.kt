package com.solvolio.digitallibrary

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Flow-based event bus for favorites, using a SharedFlow that
 * multiple collectors can observe.
 * 
 * Usage:
 * ```
 * // Emit
 * FavoritesManagerFlow.emitFavoritesChanged()
 * 
 * // Collect (in lifecycleScope)
 * lifecycleScope.launch {
 *     FavoritesManagerFlow.favoritesChanged.collect {
 *         refreshUI()
 *     }
 * }
 * ```
 */
object FavoritesManagerFlow {
    /**
     * No replay, so a collector sees only changes made after it starts; the one-slot buffer lets
     * tryEmit succeed without suspending while a collector is busy.
     */
    private val _favoritesChanged = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1
    )
    
    /**
     * Flow emitted when favorites change.
     */
    val favoritesChanged: SharedFlow<Unit> = _favoritesChanged.asSharedFlow()
    
    /**
     * Emit that favorites have changed.
     * Call this after adding/removing a favorite.
     */
    fun emitFavoritesChanged() {
        // Drops this signal only when one change is already buffered and unconsumed; that pending
        // one still triggers a refresh.
        _favoritesChanged.tryEmit(Unit)
    }
}
