/*
 * Asks the presenter to apply SortOrder.reference and skips the call when there is no presenter.
 */
package com.solvolio.commonlogos.passagelists.view

import com.solvolio.data.xamarin.passagelistsapi.models.SortOrder

internal suspend fun PassageListFragment.sortByReference() {
    presenter?.onSortClicked(SortOrder.reference)
}
