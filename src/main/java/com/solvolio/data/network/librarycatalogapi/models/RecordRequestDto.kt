package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

/**
 * Identifies a requested record as used in a bulk records request.
 *
 * @property resourceId The ID of the requested record.
 * @property resourceName The name of the requested record.
 */
@JsonClass(generateAdapter = true)
data class RecordRequestDto(
    val resourceId: String? = null,
    val resourceName: String? = null,
)
