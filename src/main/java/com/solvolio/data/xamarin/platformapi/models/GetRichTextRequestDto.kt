/*
 * Request body naming a rich-text resource; only resourceVersion is optional and defaults to null.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRichTextRequestDto(
    val preferredResourceId: String,
    val resourceVersion: String? = null,
    val reference: String,
)
