/*
 * Holds initialization settings as JSON; every field is required except accessibilityLabel.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter; an absent accessibilityLabel becomes null.
 */
@JsonClass(generateAdapter = true)
data class InitializationDataDto(
        val applicationFamily: String,
        val bestFormattingLocales: List<String>,
        val bestLocale: String,
        val host: String,
        val isOffline: Boolean,
        val themeName: String,
        val contentZoom: Double,
        val accessibilityLabel: String? = null
)
