/*
 * Four optional subscription fields, each defaulting to null, so any of them may be absent from
 * the JSON.
 */
package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SubscriptionDataChangedRequestDto(
  public val edition: String? = null,
  public val ctaLinkText: String? = null,
  public val ctaLinkUrl: String? = null,
  public val isCtaLinkExternal: Boolean? = null,
)
