package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * Every field defaults to null, so a missing list decodes as null rather than empty, and callers
 * must check for that.
 */
@JsonClass(generateAdapter = true)
data class ReportedSpeechSectionOutputDto(
    @Json(name = "subscriptionUpsell")
    val subscriptionUpsell: SubscriptionUpsellDto? = null,
    @Json(name = "featuredEvents")
    val featuredEvents: List<FeaturedEventDto>? = null,
    @Json(name = "items")
    val items: List<SectionItemDto>? = null,
    @Json(name = "next")
    val next: String? = null,
    @Json(name = "views")
    val views: List<SectionViewDto>? = null,
    @Json(name = "filters")
    val filters: List<SectionFilterDto>? = null,
)
