/*
 * Suggestion data that wraps saved search panel arguments for a history entry.
 */
package com.solvolio.commonlogos.search.suggestions

import com.solvolio.commonlogos.search.SearchPanelArguments

data class HistorySuggestionData(
	val panelSettings: SearchPanelArguments
) : ISuggestionData
