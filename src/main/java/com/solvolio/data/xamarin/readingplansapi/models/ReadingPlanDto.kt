/*
 * Holds one reading plan as exchanged in JSON, with Moshi generating its adapter from the
 * annotation. Fields with a null default may be left out of the input. The counts, the flags and
 * the sessions list have no default, so they are required.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.lansavio.logosdocumentsreadingplansv4.ReadingPlanSettingsDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanDto(
	val id: String,
	val title: String,
	val bestResourceId: String? = null,
	val planResourceId: String? = null,
	val templateId: String? = null,
	val groupId: String? = null,
	val creatorId: String? = null,
	val percentCompleted: Int,
	val readSessionsCount: Int,
	val unreadSessionsCount: Int,
	val sessionsBehindCount: Int,
	val streakCount: Int,
	val isCustomPlan: Boolean,
	val isPlanUpToDate: Boolean,
	val isPlanCompleted: Boolean,
	val isReadAtYourOwnPace: Boolean,
	val isLinkCollaboration: Boolean,
	val isArchived: Boolean,
	val planSettings: ReadingPlanSettingsDto? = null,
	val sessions: List<ReadingSessionDto>,
	val currentSession: ReadingSessionDto? = null,
	val firstUnreadSessionAtOrBeforeToday: ReadingSessionDto? = null,
	val hasRemindersEnabled: Boolean,
	val notificationTime: String? = null
)
