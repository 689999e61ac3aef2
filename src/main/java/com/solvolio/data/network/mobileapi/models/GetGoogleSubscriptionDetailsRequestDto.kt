/*
 * Holds a package name and a purchase token, both required and non-null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter =  true)
data class GetGoogleSubscriptionDetailsRequestDto(
    val packageName: String,
    val purchaseToken: String,
)
