/*
 * A selectable search list entry tied to one resource list type. It always reports the SIMPLE view
 * type, and its title and image id are optional.
 */
package com.solvolio.commonlogos.search.searchkind

import com.solvolio.commonlogos.resourcelistprovider.ResourceListType
import com.solvolio.commonlogos.search.model.settings.SearchKind

data class SimpleDetailItem (
    override val prompt: String,
    override val searchKind: SearchKind,
    val resourceListType: ResourceListType,
    override var isSelected: Boolean = false,
    var resourceTitle: String? = null,
    var imgId: Int? = null
): ISearchListItem {
    override val type: ViewType = ViewType.SIMPLE
}
