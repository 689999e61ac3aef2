package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so absent keys decode as null.
 */
@JsonClass(generateAdapter = true)
data class QuestionsToAskSectionOutputDto(
    val subscriptionUpsell: SubscriptionUpsellDto? = null,
    val items: List<QuestionsToAskItemDto>? = null,
    val next: String? = null,
)
