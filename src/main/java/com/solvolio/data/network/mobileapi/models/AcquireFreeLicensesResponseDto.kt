package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

/**
 * Acquire free licenses response.
 * @param unlockedResources True if we have acquired a free license.
 */

@JsonClass(generateAdapter = true)
data class AcquireFreeLicensesResponseDto(

    val unlockedResources: kotlin.Boolean
)
