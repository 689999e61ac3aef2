/*
 * Describes a device by id and name, together with its list of applications.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceDto(
    val id: String,
    val name: String,
    val applications: List<Application>,
)
