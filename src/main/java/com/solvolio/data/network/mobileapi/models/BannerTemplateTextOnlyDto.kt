/*
 * Holds a text-only banner; button style and call to action may be omitted, but message text and
 * text color are required.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class BannerTemplateTextOnlyDto(
  public val buttonStyle: BannerButtonStyle? = null,
  public val callToAction: String? = null,
  public val messageText: String,
  public val textColor: String,
)
