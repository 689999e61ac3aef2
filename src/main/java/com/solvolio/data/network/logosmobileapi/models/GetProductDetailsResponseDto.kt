package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.mobileapi.models.*

/**
 * contentSections has no default, so every construction must supply it.
 */
@JsonClass(generateAdapter = true)
data class GetProductDetailsResponseDto(
    val contentSections: List<StoreProductContentSectionDto>
)
