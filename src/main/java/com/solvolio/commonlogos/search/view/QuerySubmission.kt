/*
 * Sends a typed search query from the fragment to its presenter.
 */
package com.solvolio.commonlogos.search.view

internal suspend fun SearchFragment.submitQuery(query: String) {
    presenter.onQueryEntered(query)
}
