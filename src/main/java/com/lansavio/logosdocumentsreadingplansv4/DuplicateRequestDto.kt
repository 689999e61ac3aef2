/*
 * Holds two required strings, documentId and today, read and written through Moshi.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class DuplicateRequestDto(
  public val documentId: String,
  public val today: String,
)
