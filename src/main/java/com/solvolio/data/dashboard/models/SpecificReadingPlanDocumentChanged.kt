package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

/**
 * Represents a single document that was changed.
 */
@JsonClass(generateAdapter = true)
data class SpecificReadingPlanDocumentChanged(val id: String, val isDeleted: Boolean,
    val card: SpecificReadingPlanCard? = null)
