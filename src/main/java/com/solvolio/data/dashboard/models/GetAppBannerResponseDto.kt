/*
 * Holds the optional app banner, which defaults to null when absent.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAppBannerResponseDto (
    val banner: AppBanner? = null,
)
