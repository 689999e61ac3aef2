/*
 * Holds one active reading plan as exchanged in JSON, with Moshi generating its adapter. Only
 * documentId, title and percentComplete are required. Every other property is nullable and
 * defaults to null when absent.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActiveReadingPlanDto(
    val documentId: String,
    val isCreator: Boolean? = null,
    val resourceId: String? = null,
    val resourceCount: Int? = null,
    val sessionDate: String? = null,
    val sessionMinutes: Int? = null,
    val activeStreakCount: Int? = null,
    val groupId: String? = null,
    val groupName: String? = null,
    val isLinkCollaboration: Boolean? = null,
    val title: String,
    val readingTitle: String? = null,
    val readingCount: Int? = null,
    val percentComplete: Int,
    val sessionsBehind: Int? = null,
    val firstReading: NavigableReadingDto? = null,
)
