/*
 * Saved text style: colors and size as strings, plus bold, italic and underline flags, all
 * nullable with null defaults.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonDocumentSavedStyleDto(
	val backgroundColor: String? = null,
	val textColor: String? = null,
	val textSize: String? = null,
	val bold: Boolean? = null,
	val italic: Boolean? = null,
	val underline: Boolean? = null
)
