/*
 * Suspending contract that turns a query and search settings into suggestion rows.
 */
package com.solvolio.commonlogos.search.suggestions

import com.solvolio.commonlogos.search.model.settings.SearchKindSettings

interface ISearchAutoCompleter {
	suspend fun getItems(query: String, searchKindSettings: SearchKindSettings, isSemanticConfigured: Boolean): List<SuggestionViewData>
}
