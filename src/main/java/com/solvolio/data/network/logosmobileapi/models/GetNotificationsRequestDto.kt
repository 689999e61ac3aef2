/*
 * Request body naming the mobile storefront to fetch notifications for.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNotificationsRequestDto(
    val mobileStorefront: String
)
