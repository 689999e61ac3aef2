/*
 * Response payload holding a required list of surface-text results.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetWordInfoFromRichTextResponseDto(
        val results: List<SurfaceTextDto>
)
