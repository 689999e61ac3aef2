/*
 * Pairs a reference's raw form with its text; both required in JSON.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BibleReferenceDto(
    val raw: String,
    val text: String,
)
