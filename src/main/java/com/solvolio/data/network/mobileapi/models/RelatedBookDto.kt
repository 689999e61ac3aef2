/*
 * Related book entry with six required strings and an optional upsell message, which defaults to
 * null when absent.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelatedBookDto(
    val resourceId: String,
    val resourceType: String,
    val title: String,
    val reference: String,
    val truncatedRichText: String,
    val fullRichText: String,
    val upsellMessage: UpsellMessageDto? = null
)
