/*
 * Response holding an updated or a created UserIsbnDataDto, each optional and defaulting to null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveUserIsbnDataResponseDto(
    val updated: UserIsbnDataDto? = null,
    val created: UserIsbnDataDto? = null
)
