/*
 * Holds a single optional url string, null when not supplied.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareMediaDto(
    val url: String? = null
)
