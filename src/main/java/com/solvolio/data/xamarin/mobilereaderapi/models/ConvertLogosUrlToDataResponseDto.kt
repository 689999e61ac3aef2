/*
 * Carries two optional response fields, both null by default, for JSON mapping.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConvertLogosUrlToDataResponseDto(
    val data: LogosUrlDataDto? = null,
    val urlKind: LogosUrlKind? = null
)
