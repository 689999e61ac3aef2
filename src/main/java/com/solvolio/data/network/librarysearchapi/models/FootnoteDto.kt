/*
 * JSON model for a footnote carrying one required rich-text XML string.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FootnoteDto(val richTextXml: String)
