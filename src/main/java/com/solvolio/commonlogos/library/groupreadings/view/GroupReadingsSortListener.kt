/*
 * Callback that GroupReadingsSort invokes with each newly chosen sort order.
 */
package com.solvolio.commonlogos.library.groupreadings.view

import com.solvolio.data.xamarin.documentsharingapi.models.SortOrder

interface GroupReadingsSortListener {
    fun sortChanged(newSortOrder: SortOrder)
}
