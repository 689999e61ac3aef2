package com.solvolio.data.network.mobilemediaapi.models

import com.squareup.moshi.JsonClass

/**
 * The DTO for an uploaded media asset.
 *
 * This class uses `@JsonClass(generateAdapter = true)`, which means Moshi serialization
 * automatically will generate a [UploadedMediaDtoJsonAdapter] class
 * at compile time for JSON serialization and deserialization.
 */
@JsonClass(generateAdapter = true)
public data class UploadedMediaDto(
    val id: String,
    val optimizedUrl: String,
    val height: Int?,
    val width: Int?,
)
