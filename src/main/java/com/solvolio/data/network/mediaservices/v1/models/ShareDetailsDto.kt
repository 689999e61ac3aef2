/*
 * Optional resource id and version, indexed offset and length, and a reference string, each null
 * by default.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareDetailsDto(
    val resourceId: String? = null,
    val resourceVersion: String? = null,
    val indexedOffset: Int? = null,
    val indexedLength: Int? = null,
    val reference: String? = null
)
