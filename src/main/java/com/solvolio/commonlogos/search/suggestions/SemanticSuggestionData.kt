/*
 * Suggestion data carrying only the replacement query for a semantic search.
 */
package com.solvolio.commonlogos.search.suggestions

data class SemanticSuggestionData(
	val newQuery: String
) : ISuggestionData
