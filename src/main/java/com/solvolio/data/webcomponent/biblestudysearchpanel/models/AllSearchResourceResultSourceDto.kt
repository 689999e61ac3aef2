/*
 * Holds a required id and an optional lastRank and next, both defaulting to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllSearchResourceResultSourceDto(
    val id: String,
    val lastRank: Double? = null,
    val next: String? = null
)
