/*
 * Response body with a required, non-null list of devices.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDevicesResponseDto(
    val devices: List<DeviceDto>,
)
