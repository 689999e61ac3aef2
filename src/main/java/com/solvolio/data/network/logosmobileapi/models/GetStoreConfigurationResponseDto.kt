package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.mobileapi.models.*

/**
 * configuration has no default, so the JSON must always include it.
 */
@JsonClass(generateAdapter = true)
data class GetStoreConfigurationResponseDto(
    val configuration: StoreConfigurationDto,
)
