package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonClass

/**
 * Response from Summarize.
 *
 * @property summaryText The summary of the text.
 * @property error The error from an unsuccessful summarization.
 */
@JsonClass(generateAdapter = true)
data class SummarizeTextResponseDto(
    val summaryText: String? = null,
    val error: SummarizeErrorDto? = null
)
