/*
 * Finds up to three favorites whose stored Bible reference overlaps a given reference.
 * getFavorites calls getBookChapters to turn the reference into book and chapter pairs, and turns
 * each pair into a wildcard pattern for the repository search. It then uses getReference to parse
 * a reference out of each result's app command, and drops results that fail to parse or do not
 * intersect. The rest are sorted by reference, then by favorite, and the first three are kept; a
 * failed search yields an empty list.
 */
package com.solvolio.commonlogos.reading.actionbar.omniboxitemfactory

import com.solvolio.commonlogos.LogosServices
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.favorites.FavoritesRepository
import com.solvolio.data.favorites.models.FavoriteItem
import com.solvolio.datatypes.IBibleReference
import com.solvolio.datatypes.IBibleReferenceRange
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.VerseMapData

internal class FavoritesReferenceQuery(
    val reference: IBibleReference,
    val verseMapData: VerseMapData?,
    private val favoritesRepository: FavoritesRepository,
) {
    private val favoriteTypeHelper = FavoriteTypeHelper()

    companion object {
        // Shared by all instances and resolved once, from the application context, when the
        // companion is first initialized.
        private val dataTypeManager: IDataTypeManager =
            LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
        // Caps how many favorites getFavorites returns.
        private const val RESULT_LIMIT = 3
    }

    data class BookChapter(val book: Int, val chapter: String?) {
        constructor(reference: IBibleReference) : this(reference.book, reference.chapter)
    }
    
    data class FavoriteAndReference(
        val favorite: FavoriteItem,
        val reference: IDataTypeReference?,
    ): Comparable<FavoriteAndReference> {
        override fun compareTo(other: FavoriteAndReference): Int {
            // Orders by reference first; when the comparison returns 0 or this reference is null,
            // it falls back to the favorite's own ordering.
            return (reference?.compareToUnconvertedDataTypeReference(other.reference, false) ?: 0)
                .takeIf { it != 0 }
                ?: favorite.compareTo(other.favorite)
        }
    }

    suspend fun getFavorites(): List<FavoriteItem> {
        val bookChapters = getBookChapters(reference)
        val appCommandLikeParams = bookChapters.map { createAppCommandLikeParam(it) }
        val favorites = favoritesRepository.searchFavorites(appCommandLikeParams, emptyList())
            .getOrNull() ?: emptyList()
        return favorites.filter { favoriteTypeHelper.isValidFavorite(it) }
            .map { favorite ->
                FavoriteAndReference(favorite, getReference(favorite.appCommand))
            }
            .filter { it.reference != null }
            .filter {
                // Only keep favorites whose reference overlaps the queried reference
                it.reference?.let { favoriteReference -> reference.intersectsWithConversion(favoriteReference) } ?: false
            }
            .sorted()
            .take(RESULT_LIMIT)
            .map { it.favorite }
    }

    /**
     * A "Reference" entry wins even if it fails to load; only when that entry is absent is "Key"
     * parsed as a nested dictionary and its "ref" used.
     */
    private fun getReference(appCommand: ParametersDictionary): IDataTypeReference? {
        appCommand.get("Reference")?.let {
            return dataTypeManager.tryLoadReference(it)
        }
        appCommand.get("Key")?.let {
            ParametersDictionary(it).get("ref")?.let { refTag ->
                return dataTypeManager.tryLoadReference(refTag)
            }
        }
        return null
    }

    /**
     * For a range inside one book with integer chapters 3 and 5, this yields chapters "3", "4" and
     * "5". Any other range yields every chapter of every book from start to end, taken from
     * verseMapData, and a null verseMapData gives an empty list.
     */
    private fun getBookChapters(reference: IBibleReference): List<BookChapter> {
        if (reference is IBibleReferenceRange) {
            val startReference = reference.startReference as IBibleReference
            val endReference = reference.endReference as IBibleReference
            if (
                startReference.book == endReference.book &&
                startReference.chapter.isInt() &&
                endReference.chapter.isInt()
            ) {
                return (startReference.chapter.toInt()..endReference.chapter.toInt()).map {
                    BookChapter(startReference.book, it.toString())
                }
            }
            return (startReference.book..endReference.book).flatMap { bookNo ->
                verseMapData
                    ?.getBookFromCanonicalBookNo(bookNo)
                    ?.chapters
                    ?.map { BookChapter(bookNo, it.number) }
                    ?: emptyList()
            }
        }
        return listOf(BookChapter(reference))
    }

    private fun createAppCommandLikeParam(it: BookChapter): String {
        // Book 40, chapter "5" gives "%bible%.40.5%", which can also match chapters 50 to 59; the
        // intersection filter in getFavorites drops those.
        return "%bible%.${it.book}.${it.chapter}%"
    }

    /**
     * Guards the toInt calls in getBookChapters.
     */
    fun String.isInt() = this.toIntOrNull() != null
}
