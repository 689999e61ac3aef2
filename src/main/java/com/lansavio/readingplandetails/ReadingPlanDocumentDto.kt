/*
 * Holds the reading plan document for the readingPlan property, serialized by a Moshi-generated
 * adapter; its first four properties are required, and the rest default to null when absent.
 */
package com.lansavio.readingplandetails

import com.lansavio.logosdocumentsreadingplansv4.ReadingPlanSettingsDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ReadingPlanDocumentDto(
    val documentId: String,
    val title: String,
    val sessions: List<SessionDetailsDto>,
    val readingPlanKind: ReadingPlanKind,
    val isOwnPace: Boolean? = null,
    val isArchived: Boolean? = null,
    val mobileNotificationConfiguration: MobileNotificationConfigurationDto? = null,
    val trackCount: Int? = null,
    val planSettings: ReadingPlanSettingsDto? = null,
)
