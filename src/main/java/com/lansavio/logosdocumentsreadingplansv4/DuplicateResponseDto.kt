/*
 * Holds an optional documentId, which is null when the JSON omits it.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class DuplicateResponseDto(
  public val documentId: String? = null,
)
