/*
 * Response wrapper holding one required reading plan, never null.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetReadingPlanResponseDto(val readingPlan: ReadingPlanDto)
