/*
 * Holds optional feature switches plus a map of access levels by mode; every property defaults to
 * null, so an omitted value stays distinct from false.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureAvailabilityDto(
  val historySidebar: Boolean? = null,
  val nativePanelMenu: Boolean? = null,
  val contextAttachments: Boolean? = null,
  val subscriptionFreeTrial: Boolean? = null,
  val openSubscriptionPage: Boolean? = null,
  val conversationSharing: Boolean? = null,
  val canLinkToUpsell: Boolean? = null,
  val accessLevelByMode: Map<String, AccessLevel>? = null,
)
