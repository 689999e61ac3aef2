/*
 * Holds a required reference and an optional title decoded from JSON.
 */
package com.solvolio.data.network.popularquotes.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferenceWithTitle(
    val reference: String,
    val title: String?
)
