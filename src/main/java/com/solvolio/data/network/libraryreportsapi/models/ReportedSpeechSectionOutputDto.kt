/*
 * Nullable section response fields, each defaulting to null so absent keys still parse; Moshi
 * codegen serializes it through ReportedSpeechSectionOutputDtoJsonAdapter.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ReportedSpeechSectionOutputDto(
    public val subscriptionUpsell: SubscriptionUpsellDto? = null,
    public val featuredEvents: List<FeaturedEventDto>? = null,
    public val items: List<SectionItemDto>? = null,
    public val next: String? = null,
    public val views: List<SectionViewDto>? = null,
    public val filters: List<SectionFilterDto>? = null,
)
