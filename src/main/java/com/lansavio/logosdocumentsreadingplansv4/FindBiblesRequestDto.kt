/*
 * Search request where both query and language are optional and default to null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@Suppress("RedundantSuppression")
@JsonClass(generateAdapter = true)
public data class FindBiblesRequestDto(
  public val query: String? = null,
  public val language: String? = null
)
