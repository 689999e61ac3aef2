/*
 * Response body with an optional list of banners, null when absent.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAppBannersResponseDto(
    val banners: List<AppBannerDto>? = null,
)
