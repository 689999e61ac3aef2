/*
 * Passage display options; both values are optional and default to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonDocumentPassageOptionsDto(
	val styleName: String? = null,
	val verseNumbers: Boolean? = null
)
