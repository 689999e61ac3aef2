/*
 * JSON model of a clipping; each field is nullable and defaults to null when its key is missing.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonClippingDto(
    val resource: SermonResourceDto? = null,
    val textRange: SermonTextRangeDto? = null,
    val title: String? = null,
    val slideText: String? = null
)
