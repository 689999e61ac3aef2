/*
 * Holds one reading; only title and resourceId lack defaults, so the JSON must supply both.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingDto(
    val title: String,
    val longTitle: String? = null,
    val shortTitle: String? = null,
    val resourceId: String,
    val reference: String? = null,
    val textRange: String? = null,
    val trackIndex: Int? = null
)
