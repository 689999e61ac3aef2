/*
 * Keeps the group readings sort order, which is read from shared preferences as an ordinal at
 * construction. Its three popup actions each set the order, save it and then tell the listener.
 */
package com.solvolio.commonlogos.library.groupreadings.view

import android.content.SharedPreferences

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.data.xamarin.documentsharingapi.models.SortOrder
import com.solvolio.utility.view.popup.PopupAction

class GroupReadingsSort(
    val sharedPreferences: SharedPreferences,
    private val sortListener: GroupReadingsSortListener) {
    
    internal var sortOrder: SortOrder
    
    init {
        val value = sharedPreferences.getInt("GROUP_READINGS_SORT_ORDER", SortOrder.downloadCount.ordinal)
        // Large stored ordinals are capped at the last entry, so a saved 7 picks index 2.
        sortOrder = SortOrder.values()[minOf(value, SortOrder.values().size - 1)]
    }

    /**
     * Built anew on each read.
     */
    val actions: List<PopupAction>
        get() = listOf(
            PopupAction(getString(R.string.group_readings_sort_by_popular), action = { sortChanged(SortOrder.downloadCount) }),
            PopupAction(getString(R.string.group_readings_sort_by_recent), action = { sortChanged(SortOrder.date) }),
            PopupAction(getString(R.string.group_readings_sort_by_title), action = { sortChanged(SortOrder.title) }),
        )
    
    private fun sortChanged(newSortOrder: SortOrder) {
        sortOrder = newSortOrder
        
        with (sharedPreferences.edit()) {
            // apply writes in the background, and sortOrder already holds the new value for
            // callers.
            putInt("GROUP_READINGS_SORT_ORDER", sortOrder.ordinal)
            apply()
        }

        sortListener.sortChanged(newSortOrder)
    }
    
    /**
     * These indexes match the order of the entries in actions.
     */
    fun getSelectedSortOrderActionNumber() = when(sortOrder) {
        SortOrder.downloadCount -> 0
        SortOrder.date -> 1
        SortOrder.title -> 2
    }
    
    fun getSortOrder(): SortOrder {
        return sortOrder
    }
}
