/*
 * Both nullable fields lack defaults, so construction must pass each explicitly.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ServiceErrorDto(
  public val code: String?,
  public val message: String?,
)
