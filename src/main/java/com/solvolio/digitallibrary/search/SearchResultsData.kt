/*
 * Mutable search response holding the query, paging start and limit, and results, each defaulted.
 */
package com.solvolio.digitallibrary.search

import com.solvolio.core.utility.KeepForProguard

@KeepForProguard
data class SearchResultsData(
	var query: String = "",
	var start: Int = 0,
	var limit: Int = 0,
	var results: List<SearchResultData> = emptyList()) {
}
