/*
 * Holds one optional url string, null when the JSON omits it.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareResponseDto(val url: String? = null)
