package com.solvolio.commonlogos.reading.actionbar

/**
 * One row of the omnibox list; the type picks the row layout.
 */
sealed class OmniboxListItem {
    abstract val title: String
    abstract val type: OmniboxActionListItemType
}
