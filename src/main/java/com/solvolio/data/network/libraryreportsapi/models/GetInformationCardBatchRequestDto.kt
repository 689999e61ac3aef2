/*
 * Request body naming several reports, with a required language and application family; no field
 * has a default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetInformationCardBatchRequestDto(
    val reportIds: List<String>,
    val language: String,
    val applicationFamily: ApplicationFamily,
)
