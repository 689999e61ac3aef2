/*
 * Holds a required, non-null list of device entries.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDevicesResponseDto(
    val devices: List<DeviceDto>,
)
