package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonClass

/**
 * JSON contract for a single account item.
 */
@JsonClass(generateAdapter = true)
data class AccountDto(
    val accountType: String? = null,
    val group: GroupDto? = null,
    val user: UserDto? = null,
)
