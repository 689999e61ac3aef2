/*
 * Banner button styles, read from JSON by constant name with Moshi's built-in enum adapter.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class BannerButtonStyle {
  ctaPrimaryButton,
  ctaSecondaryButton,
  borderButton,
  borderFilledButton,
  unknown;
}
