/*
 * Reports a change to a prayer list by id; card defaults to null when absent.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrayerListDocumentChanged (
    val id: String,
    val isNew: Boolean,
    val isDeleted: Boolean,
    val card: PrayerListCard? = null,
)
