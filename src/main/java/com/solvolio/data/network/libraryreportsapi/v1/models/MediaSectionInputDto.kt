package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/*
 * Minimal placeholder type; its only field is ignored in JSON.
 */
@JsonClass(generateAdapter = true)
data class MediaSectionInputDto(
    @Json(ignore = true)
    val placeholder: String = "",
)
