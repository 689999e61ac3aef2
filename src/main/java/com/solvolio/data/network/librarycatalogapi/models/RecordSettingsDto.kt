package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

/**
 * Container for additional settings related to how the records are fetched.
 *
 * @property fields The fields that should be populated in the returned records.
 * @property availableToStorefront Limits the results to items available in a specific Storefront's content catalog.
 */
@JsonClass(generateAdapter = true)
data class RecordSettingsDto(
    val fields: List<RecordField>? = null,
    val availableToStorefront: String? = null,
)
