/*
 * Moshi-parsed response whose groups list stays null if the JSON lacks that field.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSortedGroupsForUserResponseDto(
    val groups: List<GroupDto>? = null
)
