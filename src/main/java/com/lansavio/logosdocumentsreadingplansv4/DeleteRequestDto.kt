/*
 * Single-field Moshi request body; parsing needs a non-null documentId value.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class DeleteRequestDto(
  public val documentId: String
)
