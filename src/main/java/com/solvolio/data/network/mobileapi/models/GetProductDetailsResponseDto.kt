/*
 * Response model with a required list of content sections.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetProductDetailsResponseDto(
    val contentSections: List<StoreProductContentSectionDto>
)
