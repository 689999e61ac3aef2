/*
 * Response holding rich text and its BibleResourceDto, read and written as JSON by Moshi.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRichTextForReferenceComponentInteropResponseDto(
    val richText: String,
    val resource: BibleResourceDto,
)
