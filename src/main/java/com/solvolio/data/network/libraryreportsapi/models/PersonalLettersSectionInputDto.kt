/*
 * Holds three optional inputs, each defaulting to null, and is serialized by a generated Moshi
 * adapter.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalLettersSectionInputDto(
    val limit: Int? = null,
    val linkLimit: Int? = null,
    val next: String? = null,
)
