package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * All fields are optional; a key missing from the JSON leaves null.
 */
@JsonClass(generateAdapter = true)
data class PassagesSectionOutputDto(
    val subscriptionUpsell: SubscriptionUpsellDto? = null,
    val items: List<PassageDto>? = null,
    val seeAlsoRichText: String? = null,
    val referenceGroups: ReferenceGroupsDto? = null,
    val next: String? = null
)
