package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A media item author
 */
@JsonClass(generateAdapter = true)
data class AuthorDto(

    /* The author's name */
    @Json(name = "name")
    val name: kotlin.String? = null

)
