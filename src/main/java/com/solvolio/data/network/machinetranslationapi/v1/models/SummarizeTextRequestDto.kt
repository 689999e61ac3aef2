/*
 * Moshi request body for summarizing a text range of a versioned resource, where only language is
 * optional and defaults to null.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SummarizeTextRequestDto(
    val resourceId: String,
    val resourceVersion: String,
    val language: String? = null,
    val textRange: ResourceRangeDto
)
