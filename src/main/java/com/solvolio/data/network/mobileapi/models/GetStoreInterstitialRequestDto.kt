/*
 * Request body that carries only the required mobileStorefront string.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetStoreInterstitialRequestDto(
    val mobileStorefront: String,
)
