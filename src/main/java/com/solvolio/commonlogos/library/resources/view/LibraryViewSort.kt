/*
 * Supplies the library sort menu entries: title, rating and recent. Each entry stores its column
 * in preferences and then tells the optional listener, so the listener sees the new column when it
 * reads preferences.
 */
package com.solvolio.commonlogos.library.resources.view

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.library.resources.LibrarySortColumnKind
import com.solvolio.commonlogos.library.resources.LibrarySortPreferences
import com.solvolio.utility.view.popup.PopupAction

class LibraryViewSort(
    val preferences: LibrarySortPreferences,
    private val sortListener: SortListener?
) {
    /**
     * The getter builds a new list, with the strings looked up again, on every read.
     */
    val actions: List<PopupAction>
        get() = listOf(
            PopupAction(
                getString(R.string.sort_by_title),
                action = {
                    sortChanged(LibrarySortColumnKind.TITLE)
                }
            ),
            PopupAction(
                getString(R.string.sort_by_rating),
                action = {
                    sortChanged(LibrarySortColumnKind.RATING)
                }
            ),
            PopupAction(
                getString(R.string.sort_by_recent),
                action = {
                    sortChanged(LibrarySortColumnKind.RECENT)
                }
            ))

    private fun sortChanged(newSortColumn: LibrarySortColumnKind) {
        // Saving comes before the listener call so that the listener reads the updated column.
        preferences.setSortColumn(newSortColumn)
        sortListener?.sortChanged()
    }
}
