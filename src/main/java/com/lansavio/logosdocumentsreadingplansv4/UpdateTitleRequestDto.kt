/*
 * Request carrying a document id and a new title, both required.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UpdateTitleRequestDto(
  public val documentId: String,
  public val title: String,
)
