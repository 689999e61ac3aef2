/*
 * Holds share details as JSON-mapped values; every field is optional and defaults to null when
 * absent.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareDetailsDto(
    val resourceId: String? = null,
    val resourceVersion: String? = null,
    val indexedOffset: Int? = null,
    val indexedLength: Int? = null,
    val reference: String? = null
)
