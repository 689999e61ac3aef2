/*
 * One suggestion row: optional icon, title, subtitle and detail text, plus its payload.
 */
package com.solvolio.commonlogos.search.suggestions

import androidx.annotation.DrawableRes

data class SuggestionViewData constructor(
	@DrawableRes val icon: Int? = null,
	val title: String,
	val subtitle: String? = null,
	val detail: String? = null,
	val suggestionData: ISuggestionData
) : ISuggestionViewData
