/*
 * Wraps an optional UserDto, null when absent; Moshi generates its adapter.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCurrentUserResponseDto(
    val user: UserDto? = null
)
