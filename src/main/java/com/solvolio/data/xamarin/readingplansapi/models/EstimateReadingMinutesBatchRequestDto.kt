/*
 * Carries the list of reading inputs sent in one batch request to estimate minutes.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EstimateReadingMinutesBatchRequestDto(
    public val readings: List<ReadingTimeInputDto>
)
