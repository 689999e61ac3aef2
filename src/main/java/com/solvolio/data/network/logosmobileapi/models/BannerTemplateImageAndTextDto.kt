package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.mobileapi.models.*

/**
 * Defaulted properties may be absent; images, imageWidth and textColor must be present.
 */
@JsonClass(generateAdapter = true)
data class BannerTemplateImageAndTextDto(
    val buttonStyle: BannerButtonStyle? = null,
    val callToAction: String? = null,
    val images: List<ImageDto>,
    val imageWidth: Int,
    val largeMessageText: String? = null,
    val messageText: String? = null,
    val textColor: String,
)
