/*
 * Moshi model wrapping one optional RecordDto; an absent or null value stays null.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BatchRecordDto(
    val value: RecordDto? = null,
)
