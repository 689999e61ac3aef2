package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonClass

/**
 * The response of a multiple words machine translation request.
 */
@JsonClass(generateAdapter = true)
data class TranslateMultiWordResponseDto(

    val sourceLanguage: String? = null,

    val targetLanguage: String? = null,

    val userUsagePercent: Double? = null,

    val userUsageDaysRemaining: Int? = null,

    val provider: ProviderAttributionDto? = null,

    val translationRichText: String? = null,

    val translatedRange: ResourceRangeDto? = null,

    val hasPrevious: Boolean? = null,

    val hasNext: Boolean? = null,

    val error: ErrorDataDto? = null,
)
