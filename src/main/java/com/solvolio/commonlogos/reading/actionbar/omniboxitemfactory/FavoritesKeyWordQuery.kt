package com.solvolio.commonlogos.reading.actionbar.omniboxitemfactory

import com.solvolio.data.favorites.FavoritesRepository
import com.solvolio.data.favorites.models.FavoriteItem

/**
 * Finds favorites whose app command or title contains the keyword.
 */
class FavoritesKeyWordQuery(
    val keyWord: String,
    private val favoritesRepository: FavoritesRepository
) {
    private val favoriteTypeHelper = FavoriteTypeHelper()

    companion object {
        private const val RESULT_LIMIT = 3
    }

    suspend fun getFavorites(): List<FavoriteItem> {
        val appCommandLikeParams = createAppCommandLikeParams(keyWord)
        val titleLikeParams = createTitleLikeParams(keyWord)
        // A failed search counts as no matches. Invalid favorites are dropped before sorting and
        // limiting, so up to three valid favorites return, ordered by title.
        return favoritesRepository.searchFavorites(appCommandLikeParams, titleLikeParams)
            .getOrElse { listOf() }
            .filter(favoriteTypeHelper::isValidFavorite)
            .sortedBy { it.title }
            .take(RESULT_LIMIT)
    }

    /**
     * Creates a list of SQL LIKE params (with % placeholders) matching the keyword in app commands.
     * For example, converts param "Bible" into [%bk.%Bible%, %word%Bible%, %QueryText%Bible%].
     */
    private fun createAppCommandLikeParams(word: String): List<String> {
        return listOf("%bk.%${word}%", "%word%${word}%", "%QueryText%${word}%")
    }

    /**
     * Creates a list of Params that contain a % placeHolder with the keywords (params) in between.
     * For example, converts param "Bible" into [%Bible%].
     */
    private fun createTitleLikeParams(word: String): List<String> {
        return listOf("%${word}%")
    }
}
