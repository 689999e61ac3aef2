/*
 * Response body for a section; every property is nullable with a null default, so any JSON key may
 * be absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PeoplePlacesThingsSectionOutputDto(
    val subscriptionUpsell: SubscriptionUpsellDto? = null,
    val items: List<SectionItemDto>? = null,
    val next: String? = null,
    val views: List<SectionViewDto>? = null
)
