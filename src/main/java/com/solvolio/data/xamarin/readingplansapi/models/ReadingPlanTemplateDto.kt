/*
 * Holds a reading plan template whose three fields are all optional and default to null.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanTemplateDto(
	val templateId: String? = null,
	val title: String? = null,
	val description: String? = null
)
