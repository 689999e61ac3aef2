/*
 * Request body holding the storefront string sent to fetch app messages.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAppMessagesRequestDto(
    val mobileStorefront: String,
)
