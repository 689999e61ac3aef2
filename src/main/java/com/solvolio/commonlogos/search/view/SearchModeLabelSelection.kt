/*
 * Relays a tap on the search mode label to the presenter.
 */
package com.solvolio.commonlogos.search.view

internal suspend fun SearchFragment.selectSearchModeLabel() {
    presenter.onSearchModeLabelSelected()
}
