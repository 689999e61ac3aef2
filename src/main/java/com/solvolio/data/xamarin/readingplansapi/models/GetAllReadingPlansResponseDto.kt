/*
 * Response holding a required, non-null list of ReadingPlanDto entries.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAllReadingPlansResponseDto(
    val readingPlans: List<ReadingPlanDto>,
)
