package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetWordInfoResponseDto(
    val results: List<SurfaceTextDto>
)
