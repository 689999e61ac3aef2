/*
 * Bundles text range ids, their settings and a resource id into one request, each field optional.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetTextRangeBatchRequestDto(
    val items: List<TextRangeIdDto>? = null,
    val settings: TextRangeSettingsDto? = null,
    val resource: ResourceIdDto? = null,
)
