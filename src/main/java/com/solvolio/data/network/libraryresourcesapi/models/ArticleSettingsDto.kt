/*
 * Holds article display settings: four optional boolean flags and three optional nested settings
 * objects, all null when absent from JSON.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleSettingsDto(
    val titleField: Boolean? = null,
    val richTitleField: Boolean? = null,
    val isPopupField: Boolean? = null,
    val savedField: Boolean? = null,
    val positionSettings: PositionSettingsDto? = null,
    val textRangeSettings: TextRangeSettingsDto? = null,
    val baggageSettings: BaggageSettingsDto? = null,
)
