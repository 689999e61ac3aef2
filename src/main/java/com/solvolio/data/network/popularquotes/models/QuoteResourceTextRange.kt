/*
 * Holds a resource id and version plus an integer offset and length span.
 */
package com.solvolio.data.network.popularquotes.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuoteResourceTextRange(
    val resourceId: String,
    val version: String,
    val offset: Int,
    val length: Int,
)
