/*
 * Request with a subscribe URL, UI location strings and a SubscriptionFeature, all required, none
 * defaulted.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OpenSubscriptionPageComponentInteropRequestDto(
  public val subscribeUrl: String,
  public val uiLocations: List<String>,
  public val feature: SubscriptionFeature,
)
