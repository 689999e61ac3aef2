/*
 * Holds an omnibox row with a callback and a function that supplies its child rows.
 */
package com.solvolio.commonlogos.reading.actionbar

data class OmniboxDrillDownActionListItem(
    override val title: String,
    val action: () -> Unit,
    val getDescendants: () -> List<OmniboxListItem>,
) : OmniboxListItem() {
    override val type = OmniboxActionListItemType.DRILL_DOWN
}
