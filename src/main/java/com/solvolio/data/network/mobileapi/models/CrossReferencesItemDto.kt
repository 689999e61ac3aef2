/*
 * Holds two required rich-text strings and an optional upsell message that defaults to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CrossReferencesItemDto(
    val compactRichText: String,
    val fullRichText: String,
    val upsellMessage: UpsellMessageDto? = null,
)
