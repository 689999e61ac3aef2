/*
 * A Moshi-generated adapter decodes these settings; isUnauthenticated and accessibilityLabel may
 * be missing and then default to null, while every other property is required and non-null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InitializationDataDto(
    val applicationFamily: String,
    val bestFormattingLocales: List<String>,
    val bestLocale: String,
    val host: String,
    val isOffline: Boolean,
    val isUnauthenticated: Boolean? = null,
    val resultsOrientation: ResultsOrientation,
    val featureAccess: FeatureAccessDto,
    val aiCreditUsage: AiCreditUsageDto,
    val themeName: String,
    val accessibilityLabel: String? = null,
)
