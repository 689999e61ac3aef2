/*
 * Notification settings payload; every field is nullable and defaults to null when absent.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobileNotificationConfigurationDto(
    val hasPermission: Boolean? = null,
    val enabled: Boolean? = null,
    val time: String? = null,
)
