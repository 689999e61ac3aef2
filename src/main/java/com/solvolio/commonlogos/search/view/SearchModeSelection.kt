/*
 * Maps a search mode name through SearchMode.from and hands the resulting mode to the fragment's
 * presenter.
 */
package com.solvolio.commonlogos.search.view

import com.solvolio.commonlogos.search.model.settings.SearchMode

internal suspend fun SearchFragment.selectSearchMode(searchModeName: String) {
    val newMode = SearchMode.from(searchModeName)
    presenter.onSearchModeResultSelected(newMode)
}
