/*
 * Carries three optional Boolean flags and an optional nested ReferenceSettingsDto, each
 * defaulting to null when omitted.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferenceSetSettingsDto(
    val shortField: Boolean? = null,
    val mediumField: Boolean? = null,
    val longField: Boolean? = null,
    val referenceSettings: ReferenceSettingsDto? = null,
)
