package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonClass

/**
 * A "pair" object that looks like:
 * { "value": "...", "privacy": "..." }
 */
@JsonClass(generateAdapter = true)
data class PrivacyPairStringDto(
    val value: String? = null,
    val privacy: String? = null
)
