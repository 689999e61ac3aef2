/*
 * Holds an optional GroupDto, null unless the JSON supplies one.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetGroupResponseDto(
    val group: GroupDto? = null
)
