/*
 * Moshi JSON model holding one required string id for a search card source.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllSearchCardSourceDto(
    val id: String,
)
