/*
 * Relays a cookbook selection from the search fragment to its presenter.
 */
package com.solvolio.commonlogos.search.view

internal suspend fun SearchFragment.selectCookbook() {
    presenter.onCookbookSelected()
}
