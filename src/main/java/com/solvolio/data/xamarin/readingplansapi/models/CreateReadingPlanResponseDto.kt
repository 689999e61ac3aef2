/*
 * Wraps the one reading plan returned by a create request.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CreateReadingPlanResponseDto(public val readingPlan: ReadingPlanDto)
