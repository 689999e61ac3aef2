/*
 * Response carrying a list of reading plan templates; the list is required.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAllTemplatesResponseDto(
    val templates: List<ReadingPlanTemplateDto>,
)
