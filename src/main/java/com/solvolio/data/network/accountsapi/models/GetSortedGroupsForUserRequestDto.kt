/*
 * Request with a user, a limit and a sort kind; Moshi omits fields left null.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSortedGroupsForUserRequestDto(
    val userId: Int? = null,
    val limit: Int? = null,
    val sortBy: AccountSortKind? = null
)
