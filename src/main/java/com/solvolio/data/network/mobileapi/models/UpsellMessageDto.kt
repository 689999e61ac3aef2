/*
 * Upsell message data: shortRichText and marketingInfos are required, while longRichText and
 * messageText default to null when absent.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpsellMessageDto(
  val shortRichText: String,
  val longRichText: String? = null,
  val messageText: String? = null,
  val marketingInfos: List<StoreMarketingInfoDto>,
)
