/*
 * A device with its id, name and list of application names.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceDto(val id: String, val name: String, val applicationNames: List<String>)
