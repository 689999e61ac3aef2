/*
 * Forwards a clear-history request from the search fragment to its presenter.
 */
package com.solvolio.commonlogos.search.view

internal suspend fun SearchFragment.clearHistory() {
    presenter.onClearHistory()
}
