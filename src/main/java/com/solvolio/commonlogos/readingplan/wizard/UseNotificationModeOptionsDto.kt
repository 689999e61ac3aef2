/*
 * Pairs a reading plan id with an optional notification time, null when omitted.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UseNotificationModeOptionsDto(
    val readingPlanId: String,
    val notificationTime: String? = null,
)
