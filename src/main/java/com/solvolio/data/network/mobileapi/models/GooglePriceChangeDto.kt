/*
 * Carries a new price as text and the Date it is charged, both required, with a generated Moshi
 * adapter.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class GooglePriceChangeDto(
    val newPrice: String,
    val chargeTime: Date,
)
