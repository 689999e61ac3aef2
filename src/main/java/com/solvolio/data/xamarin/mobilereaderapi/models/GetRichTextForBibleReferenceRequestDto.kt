/*
 * Asks for a reference's rich text; resourceId and options are optional, null by default.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRichTextForBibleReferenceRequestDto(
    val reference: String,
    val resourceId: String? = null,
    val options: PassageOptionsDto? = null
)
