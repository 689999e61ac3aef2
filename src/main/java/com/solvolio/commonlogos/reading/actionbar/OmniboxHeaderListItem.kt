package com.solvolio.commonlogos.reading.actionbar

/**
 * A section heading in the omnibox list.
 */
data class OmniboxHeaderListItem(
    override val title: String,
) : OmniboxListItem() {
    override val type = OmniboxActionListItemType.HEADER
}
