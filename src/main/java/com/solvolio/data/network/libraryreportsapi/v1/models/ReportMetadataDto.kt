package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * There are no defaults, so decoding fails unless both keys are present and non-null.
 */
@JsonClass(generateAdapter = true)
public data class ReportMetadataDto(
    public val navigationItems: List<NavigationItemDto>,
    public val reportTitle: String
)
