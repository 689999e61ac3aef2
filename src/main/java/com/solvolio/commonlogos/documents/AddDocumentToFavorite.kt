/*
 * Adds a document to the favorites list, or renames the favorite that already points at it when
 * the titles differ. addToFavoritesAsync launches addToFavorites on the object's MainScope, which
 * runs on the main dispatcher, and drops its result. The suspend method reads all favorites and
 * looks for a document favorite whose stored id contains this document's unique id portion. It
 * then renames that favorite, reports it as already present, or creates a new one. Each outcome
 * shows a short toast.
 */
package com.solvolio.commonlogos.documents

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.Logos4AppCommandUtility
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.reading.ReadingPaneUtility
import com.solvolio.data.favorites.FavoritesRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object AddDocumentToFavorite {
    const val TAG = "AddDocumentToFavorite"
    private val coroutineScope = MainScope()
    fun addToFavoritesAsync(
        favoritesRepository: FavoritesRepository,
        context: Context?,
        documentInfo: IDocumentInfo,
        documentTitle: String
    ) {
        coroutineScope.launch {
            addToFavorites(
                favoritesRepository,
                context,
                documentInfo,
                documentTitle
            )
        }
    }

    /**
     * Returns true when a favorite was renamed or created, and false when the read failed or a
     * favorite with the same title already exists; for example, an existing title "Psalms" with
     * documentTitle "Psalms" gives false.
     */
    suspend fun addToFavorites(
        favoritesRepository: FavoritesRepository,
        context: Context?,
        documentInfo: IDocumentInfo,
        documentTitle: String
    ): Boolean {
        val documentId = DocumentTools.getUniquePortionOfDocumentId(documentInfo.documentId)
        var existingFavorite: String? = null
        var existingFavoriteTitle: String? = null
        // Look for a document favorite that already points at this document. If the favorites
        // cannot be read, nothing is added.
        val favorites = favoritesRepository.getFavorites().getOrElse {
            Log.e(TAG, "Could not add document to favorites", it)
            return false
        }
        // The first matching favorite wins, and the match is a substring test on the Id entry, so
        // a stored id that merely contains documentId still counts.
        for (item in favorites) {
            if ((item.appCommand as Map<String?, String?>).get("") in Logos4AppCommandUtility.LOGOS_4_DOCUMENT_KINDS) {
                val itemDocumentId = (item.appCommand as Map<String?, String?>).get("Id")
                if (itemDocumentId != null && itemDocumentId.contains(documentId)) {
                    existingFavorite = item.id.toString()
                    existingFavoriteTitle = item.title
                    break
                }
            }
        }
        var result: Boolean
        if (existingFavorite != null) {
            if (existingFavoriteTitle != documentTitle) {
                favoritesRepository.renameFavorite(existingFavorite, documentTitle)
                Toast.makeText(context, R.string.favorite_changed_title, Toast.LENGTH_SHORT)
                    .show()
                result = true
            } else {
                Toast.makeText(
                    context,
                    getString(R.string.favorite_existing_document, documentTitle),
                    Toast.LENGTH_SHORT
                ).show()
                result = false
            }
        } else {
            // A new favorite stores the document parameters, in string form, as its app command.
            val parameters = ReadingPaneUtility.generateDocumentParameters(documentInfo)
            val appCommand = parameters.toString()
            favoritesRepository.createFavorite(documentTitle, appCommand, null)
            Toast.makeText(
                context,
                getString(R.string.favorite_added_message, documentTitle),
                Toast.LENGTH_SHORT
            ).show()
            result = true
        }
        return result
    }
}
