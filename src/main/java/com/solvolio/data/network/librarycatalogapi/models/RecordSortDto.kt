package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

/**
 * Sorts the returned records.
 *
 * @property field The field on the record to sort by.
 * @property desc Whether to sort results in descending order.
 */
@JsonClass(generateAdapter = true)
data class RecordSortDto(
    val field: RecordField? = null,
    val desc: Boolean? = null,
)
