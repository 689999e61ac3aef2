/*
 * Request body with a list of resource ids, which may be null or omitted.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDeviceCloudResourcesRequestDto(
    val resourceIds: List<String>? = null,
)
