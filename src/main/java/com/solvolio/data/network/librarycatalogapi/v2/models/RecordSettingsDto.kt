package com.solvolio.data.network.librarycatalogapi.v2.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.librarycatalogapi.models.*

/**
 * Both settings may be left out, and absent ones default to null.
 */
@JsonClass(generateAdapter = true)
data class RecordSettingsDto(
    val fields: List<RecordField>? = null,
    val availableToStorefront: String? = null
)
