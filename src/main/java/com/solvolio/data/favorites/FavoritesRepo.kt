/*
 * Adapts the favorites API client to the repository interface by sending request DTOs, mapping
 * response DTOs to FavoriteItem and FavoriteFolder models, and passing API failures through as
 * failed Results. Calls that change favorites send a Unit signal on favoritesChanged so collectors
 * can reload. createFavorite signals whether or not the call succeeded, while rename, move and
 * delete signal only on success. createFavoriteAsync lets callers that use CompletableFuture reach
 * createFavorite through a scope held by the repo.
 */
package com.solvolio.data.favorites

import com.solvolio.data.favorites.models.FavoriteElement
import com.solvolio.data.favorites.models.FavoriteFolder
import com.solvolio.data.favorites.models.FavoriteItem
import com.solvolio.data.favorites.models.toFavoriteFolder
import com.solvolio.data.favorites.models.toFavoriteItem
import com.solvolio.data.xamarin.favoritesapi.client.FavoritesApi
import com.solvolio.data.xamarin.favoritesapi.models.CreateFavoriteRequestDto
import com.solvolio.data.xamarin.favoritesapi.models.DeleteFavoriteRequestDto
import com.solvolio.data.xamarin.favoritesapi.models.GetChildrenRequestDto
import com.solvolio.data.xamarin.favoritesapi.models.GetDefaultFolderRequestDto
import com.solvolio.data.xamarin.favoritesapi.models.GetFavoritesRequestDto
import com.solvolio.data.xamarin.favoritesapi.models.MoveFavoriteRequestDto
import com.solvolio.data.xamarin.favoritesapi.models.RenameFavoriteRequestDto
import com.solvolio.data.xamarin.favoritesapi.models.SearchFavoritesRequestDto

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.future.future

class FavoritesRepo(private val favoritesApi: FavoritesApi) : FavoritesRepository {
    /**
     * tryEmit never suspends. With replay 0, a signal sent while no collector is active is lost.
     * With one extra buffer slot, one signal can wait for a slow collector; once that slot is
     * full, tryEmit returns false and the signal is dropped.
     */
    override val favoritesChanged: MutableSharedFlow<Unit> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
    )

    /**
     * MainScope runs on the main dispatcher with a SupervisorJob, so one failed future does not
     * cancel the others started here.
     */
    private val coroutineScope = MainScope()

    override suspend fun getFavorites(): Result<List<FavoriteItem>> {
        // fold keeps the original throwable on failure and maps each response DTO on success.
        return favoritesApi.getFavorites(GetFavoritesRequestDto())
            .fold(
                onSuccess = { response ->
                    Result.success(response.favorites.map { it.toFavoriteItem() })
                },
                onFailure = { Result.failure(it) }
            )
    }

    /**
     * A null parentId is forwarded unchanged inside the request DTO.
     */
    override suspend fun getChildren(parentId: String?): Result<List<FavoriteElement>> {
        return favoritesApi.getChildren(GetChildrenRequestDto(parentId))
            .fold(
                onSuccess = { response ->
                    val folders = response.folders.map { it.toFavoriteFolder() }
                    val items = response.items.map { it.toFavoriteItem() }
                    Result.success(buildList {
                        // The result lists all folders first and then all items, each group in
                        // response order, under the shared FavoriteElement type.
                        addAll(folders)
                        addAll(items)
                    })
                },
                onFailure = { Result.failure(it) }
            )
    }

    override suspend fun searchFavorites(
        appCommandPatterns: List<String>,
        titlePatterns: List<String>,
    ): Result<List<FavoriteItem>> {
        return favoritesApi
            .searchFavorites(SearchFavoritesRequestDto(appCommandPatterns, titlePatterns))
            .fold(
                onSuccess = { response -> Result.success(response.favorites.map { it.toFavoriteItem() }) },
                onFailure = { Result.failure(it) }
            )
    }

    override suspend fun createFavorite(
        title: String,
        appCommand: String,
        resourceId: String?
    ): Result<FavoriteItem> {
        // The Result is built before the signal is sent, so a collector that reloads may run
        // before the caller receives this value.
        val result = favoritesApi.createFavorite(CreateFavoriteRequestDto(title, appCommand, resourceId))
            .fold(
                onSuccess = { response -> Result.success(response.favorite.toFavoriteItem()) },
                onFailure = { Result.failure(it) }
            )

        // The signal is sent on failure too, so collectors may reload when nothing changed.
        favoritesChanged.tryEmit(Unit)

        return result
    }

    override fun createFavoriteAsync(
        title: String,
        appCommand: String,
        resourceId: String?
    ): CompletableFuture<Result<FavoriteItem>> {
        // An API failure arrives as a failed Result inside a future that completes normally.
        return coroutineScope.future {
            createFavorite(title, appCommand, resourceId)
        }
    }

    override suspend fun renameFavorite(id: String, newTitle: String): Boolean {
        // Only the success flag is kept; the response and any error are discarded.
        val success = favoritesApi.renameFavorite(RenameFavoriteRequestDto(id, newTitle))
            .isSuccess

        if (success) {
            favoritesChanged.tryEmit(Unit)
        }
        return success
    }

    override suspend fun moveFavorite(id: String, newParentId: String?, newRank: Long?): Boolean {
        // The signal below is sent only when the API call succeeds.
        val success = favoritesApi.moveFavorite(MoveFavoriteRequestDto(id, newParentId))
            .isSuccess

        if (success) {
            favoritesChanged.tryEmit(Unit)
        }

        return success
    }

    /**
     * The Boolean result gives the caller no detail about why a delete failed.
     */
    override suspend fun deleteFavorite(id: String): Boolean {
        val success = favoritesApi.deleteFavorite(DeleteFavoriteRequestDto(id))
            .isSuccess

        if (success) {
            favoritesChanged.tryEmit(Unit)
        }

        return success
    }

    override suspend fun getDefaultFolder(): Result<FavoriteFolder> {
        return favoritesApi.getDefaultFolder(GetDefaultFolderRequestDto())
            .fold(
                onSuccess = { response ->
                    Result.success(response.folder.toFavoriteFolder())
                },
                onFailure = { Result.failure(it) }
            )
    }
}
