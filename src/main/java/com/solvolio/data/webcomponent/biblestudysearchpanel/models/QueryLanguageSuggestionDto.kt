/*
 * Holds a detected language with its alternatives, and Moshi generates its JSON adapter.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class QueryLanguageSuggestionDto(
  public val detectedLanguage: LanguageDto,
  public val alternatives: List<LanguageDto>,
)
