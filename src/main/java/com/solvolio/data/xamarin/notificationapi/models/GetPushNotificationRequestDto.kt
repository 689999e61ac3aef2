/*
 * Request body carrying one required storefront string, mapped to JSON by Moshi.
 */
package com.solvolio.data.xamarin.notificationapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPushNotificationRequestDto(
    val mobileStorefront: String
)
