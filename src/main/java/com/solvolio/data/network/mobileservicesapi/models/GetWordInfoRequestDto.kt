/*
 * Request data with a required resource id, resource version, offset and length, plus an optional
 * version and language that default to null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetWordInfoRequestDto(
    val resourceId: String,
    val resourceVersion: String,
    val indexedOffset: Int,
    val indexedLength: Int,
    val version: WordInfoVersion? = null,
    val language: String? = null
)
