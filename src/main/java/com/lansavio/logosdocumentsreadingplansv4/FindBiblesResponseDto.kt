/*
 * Search response whose items list may be absent and defaults to null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@Suppress("RedundantSuppression")
@JsonClass(generateAdapter = true)
public data class FindBiblesResponseDto(
  public val items: List<ResourceInfoDto>? = null
)
