/*
 * Store configuration request with a required mobileStorefront string, plus optional version and
 * isFreeTrialEligible that both default to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetStoreConfigurationRequestDto(
    val mobileStorefront: String,
    val version: StoreVersion? = null,
    val isFreeTrialEligible: Boolean? = null,
)
