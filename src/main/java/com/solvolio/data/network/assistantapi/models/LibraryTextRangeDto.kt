/*
 * Holds a resource reference with its version, an indexed offset and length, and an optional
 * unlicensed flag and access token.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibraryTextRangeDto(
    val resourceId: String,
    val resourceVersion: String,
    val indexedOffset: Int,
    val indexedLength: Int,
    val isUnlicensed: Boolean? = null,
    val accessToken: String? = null,
)
