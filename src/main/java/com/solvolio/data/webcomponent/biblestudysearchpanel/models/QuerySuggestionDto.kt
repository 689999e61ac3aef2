/*
 * Holds two optional suggestion fields, each defaulting to null when omitted.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class QuerySuggestionDto(
  public val queryLanguageSuggestion: QueryLanguageSuggestionDto? = null,
  public val shouldSuggestAiBibleSearch: Boolean? = null,
)
