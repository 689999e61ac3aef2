package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * Usage details, such as cost.
 */
@JsonClass(generateAdapter = true)
data class SearchUsageDto(
    val cost: BigDecimal? = null
)
