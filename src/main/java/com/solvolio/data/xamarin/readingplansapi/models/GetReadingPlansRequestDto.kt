/*
 * Request filters, both optional and null by default: a priority sort flag and a resource id.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetReadingPlansRequestDto(
    val sortAndFilterByPriority: Boolean? = null,
    val resourceId: String? = null
)
