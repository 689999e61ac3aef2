/*
 * Holds two nullable results, ok and tooManyRequests, each defaulting to null when absent.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateSermonAssistantResultsResponseDto(
    val ok: GenerateSermonAssistantResponseDto? = null,
    val tooManyRequests: UsageLimitErrorDto? = null
)
