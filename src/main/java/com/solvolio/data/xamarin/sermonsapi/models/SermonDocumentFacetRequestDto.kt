/*
 * Request model naming one facet field, with an optional term limit.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonDocumentFacetRequestDto(
	val field: String,
	val termLimit: Int? = null
)
