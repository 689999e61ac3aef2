/*
 * Holds one group reading plan for JSON conversion. Only documentId, title and groupId lack
 * defaults, and every other property defaults to null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupReadingPlanDto(
    val documentId: String,
    val title: String,
    val groupId: String,
    val groupName: String? = null,
    val participantCount: Int? = null,
    val sessionCount: Int? = null,
    val startDate: String? = null,
    val resourceId: String? = null,
    val resourceCount: Int? = null,
    val isTemplate: Boolean? = null
)
