/*
 * Holds milestone settings read from JSON by a generated Moshi adapter; every property is nullable
 * and defaults to null when absent.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MilestoneSettingsDto(
    val textRangeSettings: TextRangeSettingsDto? = null,
    val referencesField: Boolean? = null,
    val headwordsField: Boolean? = null,
    val indexField: Boolean? = null,
    val referenceField: Boolean? = null,
    val headwordField: Boolean? = null,
)
