package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass

/**
 * banners defaults to null, so an empty JSON object still parses.
 */
@JsonClass(generateAdapter = true)
data class GetAppBannersResponseDto(
    val banners: List<AppBannerDto>? = null
)
