/*
 * Holds one ordinary omnibox row: a title, an optional icon, subtitle and subheading, and the
 * callback it runs.
 */
package com.solvolio.commonlogos.reading.actionbar

data class OmniboxActionListItem(
    override val title: String,
    val iconId: Int? = null,
    val isIconColored: Boolean = false,
    val subtitle: String? = null,
    val subheading: String? = null,
    val action: () -> Unit,
) : OmniboxListItem() {
    override val type = OmniboxActionListItemType.NORMAL
}
