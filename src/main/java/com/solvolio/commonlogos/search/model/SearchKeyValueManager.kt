/*
 * Keeps search UI preferences in a private SharedPreferences file: three synopsis-expanded flags,
 * the search mode for Bible and book searches, and a smart-search suggestion seen counter. Every
 * getter reads the preferences directly, so the object holds no cached copy, and every setter
 * writes one key with apply(), which makes the value visible at once and writes it to disk
 * asynchronously.
 */
package com.solvolio.commonlogos.search.model

import android.content.Context
import android.content.SharedPreferences
import com.solvolio.commonlogos.search.model.settings.SearchMode

class SearchKeyValueManager(
    context: Context,
) {
    companion object {
        /**
         * Renaming this file or any key below would make values already saved unreadable, and the
         * defaults would apply again.
         */
        private const val PREFS_NAME = "com.solvolio.commonlogos.search"

        private const val ALL_SEARCH_SYNOPSIS_EXPANDED = "AllSearchSynopsisExpanded"
        private const val BOOKS_SEARCH_SYNOPSIS_EXPANDED = "BooksSearchSynopsisExpanded"
        private const val BIBLE_SEARCH_SYNOPSIS_EXPANDED = "BibleSearchSynopsisExpanded"
        /**
         * Key strings do not match the property names, so keep them as they are to read values
         * already stored.
         */
        private const val BIBLE_SEARCH_MODE = "BibleEngine"
        private const val BOOKS_SEARCH_MODE = "Engine"
        private const val YOUR_BOOKS_SMART_SEARCH_SUGGESTION_SEEN_COUNT = "YourBooksSmartSearchSuggestionSeenCount"
    }

    private val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Defaults to true, so a synopsis starts expanded until the user collapses it.
     */
    var isAllSearchSynopsisExpanded: Boolean
        get() = preferences.getBoolean(ALL_SEARCH_SYNOPSIS_EXPANDED, true)
        set(value) {
            with(preferences.edit()) {
                putBoolean(ALL_SEARCH_SYNOPSIS_EXPANDED, value)
                apply()
            }
        }

    var isBooksSearchSynopsisExpanded: Boolean
        get() = preferences.getBoolean(BOOKS_SEARCH_SYNOPSIS_EXPANDED, true)
        set(value) {
            with(preferences.edit()) {
                putBoolean(BOOKS_SEARCH_SYNOPSIS_EXPANDED, value)
                apply()
            }
        }

    var isBibleSearchSynopsisExpanded: Boolean
        get() = preferences.getBoolean(BIBLE_SEARCH_SYNOPSIS_EXPANDED, true)
        set(value) {
            with(preferences.edit()) {
                putBoolean(BIBLE_SEARCH_SYNOPSIS_EXPANDED, value)
                apply()
            }
        }

    /**
     * Stored as SearchMode.value; when the key is missing, the getter returns SEMANTIC.
     */
    var bibleSearchMode: SearchMode
        get() = preferences.getString(BIBLE_SEARCH_MODE, null)?.let { SearchMode.from(it) } ?: SearchMode.SEMANTIC
        set(value) =
            with(preferences.edit()) {
                putString(BIBLE_SEARCH_MODE, value.value)
                apply()
            }

    var booksSearchMode: SearchMode
        get() = preferences.getString(BOOKS_SEARCH_MODE, null)?.let { SearchMode.from(it) } ?: SearchMode.SEMANTIC
        set(value) =
            with(preferences.edit()) {
                putString(BOOKS_SEARCH_MODE, value.value)
                apply()
            }

    /**
     * Defaults to 0. To increment, a caller reads, adds and writes back, and nothing here makes
     * that sequence atomic.
     */
    var yourBooksSmartSearchSuggestionSeenCount: Int
        get() = preferences.getInt(YOUR_BOOKS_SMART_SEARCH_SUGGESTION_SEEN_COUNT, 0)
        set(value) =
            with(preferences.edit()) {
                putInt(YOUR_BOOKS_SMART_SEARCH_SUGGESTION_SEEN_COUNT, value)
                apply()
            }
}
