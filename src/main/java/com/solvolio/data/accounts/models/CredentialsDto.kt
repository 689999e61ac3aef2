/*
 * Holds token and secret strings, both nullable but with no defaults.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CredentialsDto(
    val token: String?,
    val secret: String?,
)
