package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * Represents a text segment result as JSON.
 */
@JsonClass(generateAdapter = true)
data class TextSegmentDto (
  /**
   * The indexed offset of this text segment.
   */
  val indexedOffset: Int? = null,

  /**
   * The indexed length of this text segment.
   */
  val indexedLength: Int? = null,
)
