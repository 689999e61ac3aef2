package com.solvolio.data.favorites

import com.solvolio.data.favorites.models.FavoriteElement
import com.solvolio.data.favorites.models.FavoriteFolder
import com.solvolio.data.favorites.models.FavoriteItem
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.CompletableFuture

/**
 * Repository interface for accessing user favorites.
 */
interface FavoritesRepository {
    /**
     * Fetches all favorites for the authenticated user.
     *
     * @return Result containing list of FavoriteItem or error
     */
    suspend fun getFavorites(): Result<List<FavoriteItem>>

    /**
     * Fetches children of a specific folder.
     *
     * @param parentId Parent folder ID
     * @return Result containing list of FavoriteElement children or error
     */
    suspend fun getChildren(parentId: String?): Result<List<FavoriteElement>>

    /**
     * Fetches the default favorites folder for the user.
     *
     * @return Result containing FavoriteFolder or error
     */
    suspend fun getDefaultFolder(): Result<FavoriteFolder>

    /**
     * Searches favorites by matching patterns against the appCommand field.
     *
     * @param appCommandPatterns List of patterns to use for selecting favorites by their appCommand field.
     * @param titlePatterns Search patterns for the value of the "title" field.
     * @return Result containing matching FavoriteItem list or error
     */
    suspend fun searchFavorites(
        appCommandPatterns: List<String>,
        titlePatterns: List<String>
    ): Result<List<FavoriteItem>>

    /**
     * Creates a new favorite.
     *
     * @param title Optional title for the favorite
     * @param appCommand App command of the content
     * @param resourceId Optional resource ID
     * @return Result containing created FavoriteItem or error
     */
    suspend fun createFavorite(
        title: String,
        appCommand: String,
        resourceId: String? = null
    ): Result<FavoriteItem>

    /**
     * Creates a new favorite asynchronously.
     *
     * @param title Optional title for the favorite
     * @param appCommand App command of the content
     * @param resourceId Optional resource ID
     * @return CompletableFuture containing the result of the favorite creation
     */
    fun createFavoriteAsync(
        title: String,
        appCommand: String,
        resourceId: String? = null
    ): CompletableFuture<Result<FavoriteItem>>

    /**
     * Deletes a favorite by ID.
     *
     * @param id GUID of the favorite to delete
     * @return true if successful, false otherwise
     */
    suspend fun deleteFavorite(id: String): Boolean

    /**
     * Renames a favorite by ID.
     *
     * @param id GUID of the favorite to rename
     * @param newTitle New title for the favorite
     * @return true if successful, false otherwise
     */
    suspend fun renameFavorite(id: String, newTitle: String): Boolean

    /**
     * Moves a favorite element to a new parent folder.
     *
     * @param id GUID of the favorite element to move
     * @param newParentId GUID of the target parent folder
     * @param newRank Optional rank position within the new parent
     * @return true if successful, false otherwise
     */
    suspend fun moveFavorite(id: String, newParentId: String?, newRank: Long? = null): Boolean

    /**
     * Shared flow that emits whenever favorites are changed.
     */
    val favoritesChanged: MutableSharedFlow<Unit>
}
