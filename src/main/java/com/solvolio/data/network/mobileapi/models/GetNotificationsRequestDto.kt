/*
 * Request body carrying one required, non-null storefront string.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNotificationsRequestDto(
    val mobileStorefront: String
)
