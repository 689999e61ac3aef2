/*
 * Holds a kind and a richTextXml string, each nullable and null by default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceSummaryDto(
    val kind: ResourceSummaryKind? = null,
    val richTextXml: String? = null
)
