/*
 * Keeps the library sort column in memory and in SharedPreferences: the stored ordinal is read
 * once at construction, defaulting to RECENT, and every set writes it back. Callers can read the
 * column, its ordinal, or a sort clause for the catalog query built from it.
 */
package com.solvolio.commonlogos.library.resources

import android.content.SharedPreferences

class LibrarySortPreferences(val sharedPreferences: SharedPreferences) {
    // Clamp the stored ordinal so an out-of-range value can't throw an index out of bounds.
    private var currentSortColumn: LibrarySortColumnKind = LibrarySortColumnKind.entries[
        Math.min(sharedPreferences.getInt(SORT_COLUMN_NAME, LibrarySortColumnKind.RECENT.ordinal),
            LibrarySortColumnKind.entries.size - 1)]

    fun getSortColumn(): LibrarySortColumnKind {
        return currentSortColumn
    }

    /**
     * The field is updated before the asynchronous apply(), so getters see the new column at once,
     * even before the write reaches disk.
     */
    fun setSortColumn(newSortColumn: LibrarySortColumnKind) {
        currentSortColumn = newSortColumn
        val editor = sharedPreferences.edit()
        editor.putInt(SORT_COLUMN_NAME, currentSortColumn.ordinal)
        editor.apply()
    }

    fun getSortColumnIndex(): Int {
        return getSortColumn().ordinal
    }

    /**
     * For example, RATING yields "UserRating desc". RECENT orders by last use and then uses
     * SortTitle to break ties.
     */
    fun getLibraryCatalogQuerySortColumn(): String {
        return when (getSortColumn()) {
            LibrarySortColumnKind.TITLE -> "SortTitle"
            LibrarySortColumnKind.RATING -> "UserRating desc"
            LibrarySortColumnKind.RECENT -> "+LastUse desc, SortTitle"
        }
    }

    companion object {
        private const val SORT_COLUMN_NAME = "SORT_COLUMN"
    }
}
