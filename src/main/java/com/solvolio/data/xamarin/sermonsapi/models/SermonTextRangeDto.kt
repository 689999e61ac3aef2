/*
 * Holds the optional saved and position strings, both defaulting to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonTextRangeDto(
    val saved: String? = null,
    val position: String? = null,
)
