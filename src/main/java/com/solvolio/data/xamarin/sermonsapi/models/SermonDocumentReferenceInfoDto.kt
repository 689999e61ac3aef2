/*
 * Document reference summary: an id, a title and a list of reference strings, all optional.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonDocumentReferenceInfoDto(
	val documentId: String? = null,
	val title: String? = null,
	val references: List<String>? = null
)
