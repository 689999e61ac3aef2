/*
 * Holds an optional subscription upsell and an optional item list, both null when absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelatedTopicsSectionOutputDto(
    val subscriptionUpsell: SubscriptionUpsellDto? = null,
    val items: List<SectionItemDto>? = null
)
