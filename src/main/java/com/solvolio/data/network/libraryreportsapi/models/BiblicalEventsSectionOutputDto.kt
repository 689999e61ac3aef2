package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Represents the output for the biblical events section.
 */
@JsonClass(generateAdapter = true)
data class BiblicalEventsSectionOutputDto(
    val subscriptionUpsell: SubscriptionUpsellDto? = null,
    val featuredEvents: List<FeaturedEventDto>? = null,
    val links: List<EventsLinkDto>? = null,
    val interactiveLink: LinkDto? = null,
    
    val next: String? = null,
    val views: List<SectionViewDto>? = null,
    val filters: List<SectionFilterDto>? = null,
)
