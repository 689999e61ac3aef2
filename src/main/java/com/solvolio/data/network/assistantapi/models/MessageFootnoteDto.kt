/*
 * Holds a footnote's number and its text in rich XML and plain form, all optional.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageFootnoteDto(
    val footnoteNumber: Int? = null,
    val richTextXml: String? = null,
    val plainText: String? = null,
)
