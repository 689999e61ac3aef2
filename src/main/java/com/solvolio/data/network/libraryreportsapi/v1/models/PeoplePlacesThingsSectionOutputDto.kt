package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * All four fields default to null when absent from the JSON.
 */
@JsonClass(generateAdapter = true)
data class PeoplePlacesThingsSectionOutputDto(
    val subscriptionUpsell: SubscriptionUpsellDto? = null,
    val items: List<SectionItemDto>? = null,
    val next: String? = null,
    val views: List<SectionViewDto>? = null
)
