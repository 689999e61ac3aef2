package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * Response to a request to transform an entire synopsis.
 */
@JsonClass(generateAdapter = true)
data class TransformSynopsisResponseDto (
  /**
   * A rich text XML representation of the transformed synopsis.
   */
  val richTextXml: String? = null,
)
