/*
 * Holds one reading: four optional fields that default to null and a required displayText,
 * converted by a Moshi adapter.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanCardReading(
    val resourceId: String? = null,
    val resourceVersion: String? = null,
    val offset: Int? = null,
    val reference: String? = null,
    val displayText: String,
)
