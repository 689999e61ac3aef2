/*
 * Response carrying an optional reading plan template, null when absent.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetTemplateResponseDto(
    val template: ReadingPlanTemplateDto? = null
)
