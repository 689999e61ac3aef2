/*
 * Relation text for a reference: compact text is required, while full text and upsell message
 * default to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelationsForReferenceDto(
    val compactRichText: String,
    val fullRichText: String? = null,
    val upsellMessage: UpsellMessageDto? = null
)
