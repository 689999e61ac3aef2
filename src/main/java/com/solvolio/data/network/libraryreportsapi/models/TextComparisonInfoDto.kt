/*
 * Holds one optional reference string, null when absent from JSON.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextComparisonInfoDto(
    val reference: String? = null
)
