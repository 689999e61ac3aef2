/*
 * Moshi JSON model; resourceId must be present and non-null when read.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLiturgicalYearsForResourceRequestDto(
    val resourceId: String,
)
