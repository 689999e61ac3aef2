/*
 * Request body naming an optional application family, null by default.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetOwnershipRequestDto(
    val applicationFamily: ApplicationFamily? = null
)
