/*
 * Holds the response body's optional content string, which is null when absent.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSermonRichTextContentResponseDto(
    val content: String? = null
)
