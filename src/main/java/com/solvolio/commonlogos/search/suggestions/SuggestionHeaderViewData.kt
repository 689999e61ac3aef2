/*
 * Header row data: its title, and whether the adapter shows the clear button.
 */
package com.solvolio.commonlogos.search.suggestions

data class SuggestionHeaderViewData(
	val title: String,
	val hasHistory: Boolean
) : ISuggestionViewData
