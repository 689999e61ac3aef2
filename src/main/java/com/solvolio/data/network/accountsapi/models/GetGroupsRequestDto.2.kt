package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so a missing key and a JSON null read back the same.
 */
@JsonClass(generateAdapter = true)
data class GetGroupsRequestDto(
    val limit: Int? = null,
    val sortBy: AccountSortKind? = null,
    val userId: Int? = null,
    val kinds: String? = null,
    val groupPermissionToken: String? = null
)
