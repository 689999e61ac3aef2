package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.mobileapi.models.*

/**
 * banners defaults to null, so an empty JSON object still parses.
 */
@JsonClass(generateAdapter = true)
data class GetAppBannersResponseDto(
    val banners: List<AppBannerDto>? = null
)
