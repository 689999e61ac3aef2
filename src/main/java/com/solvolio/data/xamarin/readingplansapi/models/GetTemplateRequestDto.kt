/*
 * Request naming a single template by its id.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetTemplateRequestDto(
    val templateId: String
)
