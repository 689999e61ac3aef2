/*
 * Response body holding an optional passage list that defaults to null.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePassageListResponseDto(
    val passageList: PassageListDto? = null
)
