/*
 * Carries an autocomplete pick: optional reference, replacement query and two flags.
 */
package com.solvolio.commonlogos.search.suggestions

data class AutoCompleteSuggestionData(
	val reference: String?,
	val newQuery: String,
	val showsNextSuggestions: Boolean,
	val isValid: Boolean
) : ISuggestionData
