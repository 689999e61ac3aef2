/*
 * Holds an indexed length and a resource id, both required when decoding.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingTimeEstimationSettingsDto(
    val indexedLength: Int,
    val resourceId: String
)
