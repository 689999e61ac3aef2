package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.mobileapi.models.*

/**
 * An omitted uiLocation takes the null default. mobileStorefront has no default.
 */
@JsonClass(generateAdapter = true)
data class GetProductForResourceRequestDto(
    val mobileStorefront: String,
    val uiLocation: UILocation? = null
)
