/*
 * Response body holding the full list of reading plans returned by the API.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetReadingPlansResponseDto(
    val readingPlans: List<ReadingPlanDto>
)
