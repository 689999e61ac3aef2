/*
 * Request body with a single required storefront string.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetProductDetailsRequestDto(
    val mobileStorefront: String
)
