/*
 * Holds one selectable search-kind row: a prompt, an optional kind, a selection flag and nested
 * details, always of type KIND.
 */
package com.solvolio.commonlogos.search.searchkind

import com.solvolio.commonlogos.search.model.settings.SearchKind

data class SearchKindItem(
    override val prompt: String,
    override val searchKind: SearchKind?,
    override var isSelected: Boolean = false,
    val details: List<ISearchListItem>? = null
) : ISearchListItem {
    override val type: ViewType = ViewType.KIND
}
