package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

/**
 * Either or both results may be absent; nothing requires one of them.
 */
@JsonClass(generateAdapter = true)
data class SaveUserIsbnDataResponseDto(

    val updated: UserIsbnDataDto?,

    val created: UserIsbnDataDto?
)
