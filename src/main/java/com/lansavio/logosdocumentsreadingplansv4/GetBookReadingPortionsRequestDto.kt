/*
 * Moshi request body naming a resource by its required resourceId string.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetBookReadingPortionsRequestDto(
  public val resourceId: String
)
