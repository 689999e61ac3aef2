/*
 * Response body for a passages section; every property is nullable and defaults to null, so the
 * JSON may leave out any key.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PassagesSectionOutputDto(
    val subscriptionUpsell: SubscriptionUpsellDto? = null,
    val items: List<PassageDto>? = null,
    val seeAlsoRichText: String? = null,
    val referenceGroups: ReferenceGroupsDto? = null,
    val next: String? = null
)
