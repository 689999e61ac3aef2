package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonClass

/**
 * JSON contract for getAccounts request (ids to lookup).
 */
@JsonClass(generateAdapter = true)
data class GetAccountsRequestDto(
    val ids: String? = null,
)
