package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

/**
 * DTO for feature upsell messages.
 * Each field is nullable and defaults to null when absent.
 */
@JsonClass(generateAdapter = true)
data class FeatureUpsellMessagesDto(
    val insightsUpsellMessage: UpsellMessageDto? = null,
    val dashboardUpsellMessage: UpsellMessageDto? = null,
    val wordInfoUpsellMessage: UpsellMessageDto? = null,
)
