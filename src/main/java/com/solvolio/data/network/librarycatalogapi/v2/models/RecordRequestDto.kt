/*
 * Carries an optional resourceId and resourceName, each null when absent from the JSON.
 */
package com.solvolio.data.network.librarycatalogapi.v2.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordRequestDto(
    val resourceId: String? = null,
    val resourceName: String? = null
)
