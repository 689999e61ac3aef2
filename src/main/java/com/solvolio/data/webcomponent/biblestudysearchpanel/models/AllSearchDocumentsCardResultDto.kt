/*
 * Holds one documents search entry: its kind with a display title, the document title, an optional
 * hit count and a link URL.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllSearchDocumentsCardResultDto(
    val documentKind: AllSearchDocumentKind,
    val documentKindTitle: String,
    val documentTitle: String,
    val hitsCount: Int? = null,
    val url: String
)
