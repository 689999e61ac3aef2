/*
 * Holds five nullable Boolean flags read from or written to JSON, each defaulting to null when
 * absent.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceMetadataSettingsDto(
    val titleField: Boolean? = null,
    val abbreviatedTitleField: Boolean? = null,
    val authorsField: Boolean? = null,
    val isUnlicensedField: Boolean? = null,
    val supportsSummarizationField: Boolean? = null,
)
