/*
 * JSON model holding an optional report identifier, null when absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportKeyDto(
    val reportId: String? = null
)
