/*
 * Holds a required list of SurfaceTextDto results, mapped to JSON by Moshi.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetWordInfoResponseDto(
    val results: List<SurfaceTextDto>
)
