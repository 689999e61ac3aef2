/*
 * Holds the two optional avatar links for an account, both defaulting to null.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountAvatarsDto(
    val avatarUrl: String? = null,
    val avatarUrlLarge: String? = null,
)
