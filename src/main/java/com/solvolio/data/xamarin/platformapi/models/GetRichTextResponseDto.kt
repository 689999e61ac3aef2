/*
 * Response body carrying a resource id and its rich-text content, both nullable and defaulting to
 * null.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRichTextResponseDto(
    val resourceId: String? = null,
    val richTextContent: String? = null,
)
