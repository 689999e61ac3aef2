/*
 * Holds one Bible reference in three optional text forms, each defaulting to null when the JSON
 * omits it.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BibleReferenceDto(
    val raw: String? = null,
    val rendered: String? = null,
    val long: String? = null
)
