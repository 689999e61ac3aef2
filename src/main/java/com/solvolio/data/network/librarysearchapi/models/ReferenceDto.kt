/*
 * Holds one reference in four optional text forms, each null when absent from JSON.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferenceDto(
    val raw: String? = null,
    val short: String? = null,
    val medium: String? = null,
    val long: String? = null
)
