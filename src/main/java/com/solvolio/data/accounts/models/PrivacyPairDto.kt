package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonClass

/**
 * Both fields default to null, so absent and explicit-null fields parse alike.
 */
@JsonClass(generateAdapter = true)
data class PrivacyPairDto<T>(
    val value: T? = null,
    val privacy: String? = null
)
