/*
 * Holds one optional string, next, which is null when absent from the JSON.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Heading2SectionInputDto(
    val next: String? = null)
