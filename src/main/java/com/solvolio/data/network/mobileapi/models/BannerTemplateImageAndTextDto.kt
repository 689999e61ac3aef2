/*
 * Holds a banner with images and text; its four defaulted properties may be omitted from JSON,
 * while images, imageWidth and textColor cannot.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class BannerTemplateImageAndTextDto(
  public val buttonStyle: BannerButtonStyle? = null,
  public val callToAction: String? = null,
  public val images: List<ImageDto>,
  public val imageWidth: Int,
  public val largeMessageText: String? = null,
  public val messageText: String? = null,
  public val textColor: String,
)
