/*
 * Returns the search panel history item loader's companion object, not a loader instance.
 */
package com.solvolio.commonlogos.search

class SearchPanelHistoryModule {
    fun provideSearchPanelHistoryItemLoader() = SearchPanelHistoryItemLoader
}
