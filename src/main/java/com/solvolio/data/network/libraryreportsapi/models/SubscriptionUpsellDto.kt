package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Content to display to the user to encourage them to subscribe
 */
@JsonClass(generateAdapter = true)
data class SubscriptionUpsellDto(
  /**
   * Rich text to display in a tooltip
   */
  val tooltipRichText: String? = null,
  /**
   * Rich text to display on a banner
   */
  val bannerRichText: String? = null,
)
