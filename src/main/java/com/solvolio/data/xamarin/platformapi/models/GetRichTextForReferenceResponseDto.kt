package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonClass

/**
 * Response body whose two nullable strings both default to null when absent.
 */
@JsonClass(generateAdapter = true)
data class GetRichTextForReferenceResponseDto(
    val resourceId: String? = null,
    val richTextContent: String? = null
)
