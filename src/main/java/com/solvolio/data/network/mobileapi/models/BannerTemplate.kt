/*
 * Banner layouts, read from JSON by constant name like the button styles.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class BannerTemplate {
  bannerTextOnly,
  bannerImageAndText,
  unknown;
}
