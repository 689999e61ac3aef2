package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * The list defaults to null, so a missing items key still decodes.
 */
@JsonClass(generateAdapter = true)
data class DisambiguationSectionOutputDto(
    val items: List<DisambiguationLinkGroupDto>? = null,
)
