/*
 * Holds the fields of a single-word translation response read from JSON. Every property is
 * nullable and defaults to null, so any key may be absent.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TranslateSingleWordResponseDto(
    val sourceLanguage: String? = null,
    val targetLanguage: String? = null,
    val userUsagePercent: Double? = null,
    val userUsageDaysRemaining: Int? = null,
    val provider: ProviderAttributionDto? = null,
    val translationRichText: String? = null,
    val error: ErrorDataDto? = null
)
