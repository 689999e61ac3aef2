/*
 * Holds one tag's optional text, null when absent from JSON.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class MediaTagDto(
  public val text: String? = null,
)
