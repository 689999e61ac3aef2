/*
 * Carries a required isAuthenticated flag and an optional description that defaults to null.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreviewModeInfoDto(
  val isAuthenticated: Boolean,
  val description: String? = null
)
