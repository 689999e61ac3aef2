/*
 * Required name and email pair with no defaults.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TemporaryTokenEmailDto(
    val name: String,
    val email: String
)
