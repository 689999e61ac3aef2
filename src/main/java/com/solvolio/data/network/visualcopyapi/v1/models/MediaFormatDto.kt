package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

/**
 * DTO representation for a media format.
 */
@JsonClass(generateAdapter = true)
public data class MediaFormatDto(
    public val width: Int? = null,
    public val height: Int? = null,
    public val file: MediaFileDto? = null
)
