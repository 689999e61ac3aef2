/*
 * Request payload carrying one required rich-text string.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetWordInfoFromRichTextRequestDto(
        val richText: String
)
