/*
 * Holds one archived reading plan as read from JSON: four required fields and five optional ones
 * that default to null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchivedReadingPlanDto(
    val documentId: String,
    val isCreator: Boolean? = null,
    val resourceId: String? = null,
    val resourceCount: Int? = null,
    val groupId: String? = null,
    val isLinkCollaboration: Boolean? = null,
    val lastRead: String,
    val title: String,
    val percentComplete: Int,
)
