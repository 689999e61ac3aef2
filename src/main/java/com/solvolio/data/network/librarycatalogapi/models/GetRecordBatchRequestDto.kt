/*
 * Request body of four nullable, null-defaulted properties, serialized to JSON by its generated
 * Moshi adapter.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRecordBatchRequestDto(
    val requests: List<RecordRequestDto>? = null,
    val settings: RecordSettingsDto? = null,
    val includeUnlicensed: Boolean? = null,
    val userLanguage: String? = null
)
