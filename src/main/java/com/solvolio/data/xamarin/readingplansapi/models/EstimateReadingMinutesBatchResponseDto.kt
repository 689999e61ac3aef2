/*
 * Holds the whole number of minutes returned for a batch estimate request.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EstimateReadingMinutesBatchResponseDto(
    public val minutes: Int
)
