package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.mobileapi.models.*

/**
 * mobileStorefront is required; version and trial eligibility may be omitted.
 */
@JsonClass(generateAdapter = true)
data class GetStoreConfigurationRequestDto(
    val mobileStorefront: String,
    val version: StoreVersion? = null,
    val isFreeTrialEligible: Boolean? = null,
)
