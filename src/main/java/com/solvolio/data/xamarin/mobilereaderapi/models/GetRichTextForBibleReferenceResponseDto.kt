/*
 * Response payload carrying a resource id and rich text, both defaulting to null.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRichTextForBibleReferenceResponseDto(
        val resourceId: String? = null,
        val richText: String? = null
)
