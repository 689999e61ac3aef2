/*
 * Models one search-mode list entry: a search kind, an optional mode, display flags, a click
 * action and a mutable selection flag.
 */
package com.solvolio.commonlogos.search.searchkind

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.commonlogos.search.model.settings.SearchMode

/**
 * Represents a search kind or a search mode.
 */
data class SearchModeItem(
    override val prompt: String = getString(R.string.search_mode),
    override val searchKind: SearchKind,
    val searchMode: SearchMode?,
    private var isSelected: Boolean = false,
    val title: String? = null,
    val isOffline: Boolean,
    val isSparkleVisible: Boolean,
    val action: (() -> Unit)?
): ISearchListItem {
    override val type: ViewType = ViewType.SEARCH_MODE

    /**
     * isSelected is a constructor property, so flipping it changes equals and hashCode for this
     * item.
     */
    override fun setSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }
}
