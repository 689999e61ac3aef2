/*
 * Carries one synopsis footnote as a single required rich-text XML string.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class ResultsSynopsisFootnoteDto(
    val richTextXml: String
)
