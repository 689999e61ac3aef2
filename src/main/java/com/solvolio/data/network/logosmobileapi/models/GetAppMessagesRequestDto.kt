/*
 * Request body carrying one required mobileStorefront string, serialized as JSON.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAppMessagesRequestDto(
    val mobileStorefront: String
)
