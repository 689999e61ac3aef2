/*
 * Holds optional HTML and plain-text descriptions, both defaulting to null.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FullDescriptionDto(
    val html: String? = null,
    val text: String? = null,
)
