/*
 * Moshi-serialized copy payload: HTML, plain text and optional rich-text XML.
 */
package com.solvolio.aiassistant

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CopyAsyncRequestDto(
    val html: String,
    val plainText: String,
    val richTextXml: String?,
)
