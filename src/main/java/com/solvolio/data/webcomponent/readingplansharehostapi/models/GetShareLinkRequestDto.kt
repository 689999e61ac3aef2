package com.solvolio.data.webcomponent.readingplansharehostapi.models

import com.squareup.moshi.JsonClass

/**
 * Request DTO for getShareLink
 * @param readingPlanId The reading plan ID to create a share link for
 */
@JsonClass(generateAdapter = true)
data class GetShareLinkRequestDto(
    val readingPlanId: String? = null
)
