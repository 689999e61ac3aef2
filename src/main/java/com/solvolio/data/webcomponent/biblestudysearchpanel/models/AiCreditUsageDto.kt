/*
 * Records whether credits remain, plus an optional readable reset date.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiCreditUsageDto(
    val hasCredits: Boolean,
    val friendlyResetDate: String? = null,
)
