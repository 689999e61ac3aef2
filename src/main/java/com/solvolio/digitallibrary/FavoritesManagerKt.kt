package com.solvolio.digitallibrary

import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.future.future
import kotlinx.coroutines.withContext

/**
 * Kotlin implementation of IFavoritesManager using coroutines.
 *
 * Features:
 * - Uses @IODispatcher for I/O operations
 * - Provides CompletableFuture bridge for Java callers
 * - Reads favorites from the existing FavoritesManager
 */
class FavoritesManagerKt(
    @IODispatcher
    private val ioDispatcher: CoroutineDispatcher
) : IFavoritesManager {

    /**
     * The future starts and completes on the main thread, so plain thenAccept callbacks run there;
     * only the read itself moves to ioDispatcher.
     */
    private val coroutineScope: CoroutineScope = MainScope()

    override suspend fun getFavorites(): List<FavoriteItem> = withContext(ioDispatcher) {
        // toList builds a new list, so callers keep a snapshot.
        FavoritesManager.getInstance().getFavorites().toList()
    }

    override fun getFavoritesAsync(): CompletableFuture<List<FavoriteItem>> {
        return coroutineScope.future { getFavorites() }
    }
}
