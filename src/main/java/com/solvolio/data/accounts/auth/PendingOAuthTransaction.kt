/*
 * Moshi-serializable credentials paired with their creation time in milliseconds.
 */
package com.solvolio.data.accounts.auth

import com.solvolio.data.accounts.models.Credentials
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PendingOAuthTransaction(
    val credentials: Credentials,
    val createdAtMillis: Long,
)
