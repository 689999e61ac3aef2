/*
 * Response body holding an optional html string, null when absent.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConvertRichTextToHtmlResponseDto(
	val html: String? = null
)
