/*
 * Holds one optional raw passage reference string, null when absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SermonTopicOutputDto(
  public val keyPassageRawReference: String? = null,
)
