/*
 * Facet filter pairing a required field name with its required list of values.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonDocumentFacetFilterDto(
  val field: String,
  val values: List<String>
)
