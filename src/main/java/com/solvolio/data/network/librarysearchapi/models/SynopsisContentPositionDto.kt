/*
 * Holds two required string ids and a required int textOffset, read and written by a generated
 * Moshi adapter.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SynopsisContentPositionDto(
  public val blockId: String,
  public val inlineId: String,
  public val textOffset: Int
)
