/*
 * Holds a result preview as optional rich-text XML, defaulting to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelpSearchResultPreviewDto(
    val richTextXml: String? = null
)
