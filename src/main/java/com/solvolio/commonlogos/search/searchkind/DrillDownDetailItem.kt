/*
 * Holds one drill-down detail row: its prompt, search kind, resource list type, a mutable
 * selection flag, an optional resource title and image id, and the action run when it is tapped.
 * Its type is fixed to DRILL_DOWN.
 */
package com.solvolio.commonlogos.search.searchkind

import com.solvolio.commonlogos.resourcelistprovider.ResourceListType
import com.solvolio.commonlogos.search.model.settings.SearchKind

data class DrillDownDetailItem(
    override val prompt: String,
    override val searchKind: SearchKind,
    val resourceListType: ResourceListType,
    override var isSelected: Boolean = false,
    var resourceTitle: String? = null,
    var imgId: Int? = null,
    val action: () -> Unit,
): ISearchListItem {
    override val type = ViewType.DRILL_DOWN
}
