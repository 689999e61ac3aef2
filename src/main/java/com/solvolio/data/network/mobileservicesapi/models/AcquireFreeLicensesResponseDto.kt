package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

/**
 * unlockedResources is required, so a missing or null value fails parsing instead of defaulting to
 * false.
 */
@JsonClass(generateAdapter = true)
data class AcquireFreeLicensesResponseDto(val unlockedResources: Boolean)
