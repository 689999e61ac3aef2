/*
 * Holds one dashboard reading plan entry. documentId, title and percentComplete are required, and
 * every other property is optional and defaults to null when its key is absent.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardReadingPlanDto(
    val documentId: String,
    val title: String,
    val groupName: String? = null,
    val resourceId: String? = null,
    val resourceCount: Int? = null,
    val sessionDate: String? = null,
    val sessionMinutes: Int? = null,
    val readingTitle: String? = null,
    val readingCount: Int? = null,
    val percentComplete: Int,
    val sessionsBehind: Int? = null,
)
