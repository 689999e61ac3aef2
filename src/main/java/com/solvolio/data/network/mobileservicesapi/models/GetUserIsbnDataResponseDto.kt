/*
 * Holds an optional list of UserIsbnDataDto entries and an optional total, both null by default.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetUserIsbnDataResponseDto(
    val data: List<UserIsbnDataDto>? = null,
    val total: Int? = null,
)
