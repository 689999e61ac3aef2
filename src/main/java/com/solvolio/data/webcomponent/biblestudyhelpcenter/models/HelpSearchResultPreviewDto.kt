/*
 * Holds a single required string, richTextXml, parsed by HelpSearchResultPreviewDtoJsonAdapter.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelpSearchResultPreviewDto(
    val richTextXml: String,
)
