/*
 * Holds one optional url, which is null when not supplied.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareMediaDto(
    val url: String? = null,
)
