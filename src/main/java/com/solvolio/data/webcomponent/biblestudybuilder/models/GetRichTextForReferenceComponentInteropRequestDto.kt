/*
 * Request body with a required reference and an optional resourceId defaulting to null.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRichTextForReferenceComponentInteropRequestDto(
    val reference: String,
    val resourceId: String? = null
)
