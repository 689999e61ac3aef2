/*
 * Response whose optional title defaults to null when absent.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UpdateTitleResponseDto(
  public val title: String? = null,
)
