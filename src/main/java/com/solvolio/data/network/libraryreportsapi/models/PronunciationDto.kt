/*
 * Holds an optional resource and baggagePath, both null when absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PronunciationDto(
    val resource: ResourceInfoDto? = null,
    val baggagePath: String? = null
)
