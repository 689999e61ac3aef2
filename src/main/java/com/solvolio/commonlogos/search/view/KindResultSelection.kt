/*
 * Passes a chosen search-kind result, unchanged, from the search fragment to its presenter's
 * handler.
 */
package com.solvolio.commonlogos.search.view

import com.solvolio.commonlogos.search.searchkind.SearchKindSelectionData

internal suspend fun SearchFragment.selectKindResult(searchKindSelectionData: SearchKindSelectionData) {
    presenter.onKindResultSelected(searchKindSelectionData)
}
