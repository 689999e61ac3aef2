/*
 * Holds a required title and an optional uavReference that defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class QuotesSearchAttributionDto(
  public val uavReference: String? = null,
  public val title: String,
)
