package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * DTO that represents a [CollapseAddVersionsPickerVersifiedSearchResultsComponentInteropRequest].
 */
@JsonClass(generateAdapter = true)
public data class CollapseAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto(
  /**
   * The unique identifier of a search.
   */
  public val searchId: String,
)
