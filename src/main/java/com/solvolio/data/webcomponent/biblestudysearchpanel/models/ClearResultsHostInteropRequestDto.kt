package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * DTO that represents a [ClearResultsHostInteropRequest].
 */
@JsonClass(generateAdapter = true)
public data class ClearResultsHostInteropRequestDto(
  public val showCookbook: ShowCookbookHostInteropRequestDto? = null,
)
