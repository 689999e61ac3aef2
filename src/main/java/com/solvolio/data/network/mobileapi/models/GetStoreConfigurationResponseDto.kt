package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

/**
 * configuration has no default, so the JSON must always include it.
 */
@JsonClass(generateAdapter = true)
data class GetStoreConfigurationResponseDto(
    val configuration: StoreConfigurationDto,
)
