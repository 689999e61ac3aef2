package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Response model for getting cloud resources on a device.
 *
 * @property cloudResourceIds List of cloud resource IDs
 */
@JsonClass(generateAdapter = true)
internal data class GetDeviceCloudResourcesResponseDto(
    val cloudResourceIds: List<String>? = null,
)
