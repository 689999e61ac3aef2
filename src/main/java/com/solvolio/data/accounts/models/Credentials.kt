/*
 * Moshi JSON model holding a token string and its secret.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Credentials(
    val token: String,
    val secret: String,
)
