package com.solvolio.digitallibrary

import android.widget.Toast

import com.solvolio.core.android.UIContextHolder
import com.solvolio.data.favorites.FavoritesRepository
import com.solvolio.data.favorites.models.FavoriteItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Deletes favorites test data, which is told apart from production records by a marker in the
 * title.
 */
class FavoritesTestData(private val favoritesRepository: FavoritesRepository) {

    private val scope = MainScope()
    private val marker = "X_FAV_TEST"

    fun deleteTestFavorites() {
        scope.launch(Dispatchers.IO) {
            showMsg("Deleting test favorites.  This will take a few minutes.")
            // A failure result ends the coroutine before any deletion or the finish
            // message.
            val favs = favoritesRepository.getFavorites().getOrNull() ?: return@launch
            val testFavs = ArrayList<FavoriteItem>()
            for (fav in favs) {
                // Case-sensitive substring match: any title containing the marker anywhere is
                // deleted.
                if (fav.title.contains(marker)) {
                    testFavs.add(fav)
                }
            }
            println("Num favs to delete: " + testFavs.size)
            // Matches are collected first, then deleted one at a time by id.
            for (fav in testFavs) {
                favoritesRepository.deleteFavorite(fav.id.toString())
            }
            showMsg("Finished deleting test favorites.")
        }
    }

    private suspend fun showMsg(text: String) {
        // Toasts must be shown on the main thread, so switch away from IO.
        withContext(Dispatchers.Main) {
            Toast.makeText(UIContextHolder.getContext(), text, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private val templates = listOf(
            TestTemplate(
                "LLS:LEB",
                "+leb2",
                "Resource|Id=%resourceId|Reference=%reference|ReverseInterlinear=false"
            ),
            TestTemplate(null, "+niv", "Guides|Key=ref%3d%reference|TemplateName=TextComparison"),
            TestTemplate(null, "+niv", "Guides|Key=ref%3d%reference|TemplateName=PassageGuide")
        )

        /**
         * A test favorite: the resource it opens, if any, the resource to look the reference up
         * in, and the panel settings with %resourceId and %reference placeholders.
         */
        private data class TestTemplate(val resourceId: String?, val resourceKey: String, val settings: String)
    }
}
