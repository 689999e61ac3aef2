/*
 * JSON contract holding an optional list of AccountDto items under accounts.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAccountsResponseDto(
    val accounts: List<AccountDto>? = null,
)
