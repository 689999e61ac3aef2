package com.solvolio.digitallibrary

import java.util.concurrent.CompletableFuture

/**
 * Kotlin interface for favorites management with coroutine support.
 * Java callers use CompletableFuture, Kotlin callers use suspend functions.
 */
interface IFavoritesManager {
    /**
     * Java-compatible method returns CompletableFuture.
     * Usable from Java: manager.getFavoritesAsync().thenAccept(favorites -> ...)
     */
    fun getFavoritesAsync(): CompletableFuture<List<FavoriteItem>>

    /**
     * Kotlin coroutine method (Kotlin callers only).
     */
    suspend fun getFavorites(): List<FavoriteItem>
}
