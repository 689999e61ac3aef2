/*
 * A resource id, its version, an offset and a length, all required with no defaults.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TextRangeDto(
  public val resourceId: String,
  public val resourceVersion: String,
  public val offset: Int,
  public val length: Int,
)
