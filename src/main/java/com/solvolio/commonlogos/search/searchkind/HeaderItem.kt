/*
 * A header row that carries only a prompt, has no search kind, and always has the HEADER type.
 */
package com.solvolio.commonlogos.search.searchkind

import com.solvolio.commonlogos.search.model.settings.SearchKind

data class HeaderItem(
    override val prompt: String
): ISearchListItem {
    override val type = ViewType.HEADER
    override var isSelected: Boolean = false
    override val searchKind: SearchKind? = null
}
