/*
 * Button styles for banners; Moshi matches each JSON string to a constant's exact name.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class BannerButtonStyle {
  ctaPrimaryButton,
  ctaSecondaryButton,
  borderButton,
  borderFilledButton,
  unknown,
}
