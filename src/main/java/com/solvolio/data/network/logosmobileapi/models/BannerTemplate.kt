/*
 * Banner layout templates, read by Moshi from JSON strings equal to these names.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class BannerTemplate {
  bannerTextOnly,
  bannerImageAndText,
  unknown,
}
