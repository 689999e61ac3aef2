/*
 * Moshi JSON model carrying a single non-null email string.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TemporaryTokenOptionsDto(
    val email: String
)
