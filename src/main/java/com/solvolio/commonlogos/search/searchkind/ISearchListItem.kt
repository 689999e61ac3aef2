/*
 * Common shape of every search-kind list row; type decides which view holder the adapter builds.
 */
package com.solvolio.commonlogos.search.searchkind

import com.solvolio.commonlogos.search.model.settings.SearchKind

interface ISearchListItem {
    val prompt: String
    val type: ViewType
    var isSelected: Boolean
    val searchKind: SearchKind?
}
