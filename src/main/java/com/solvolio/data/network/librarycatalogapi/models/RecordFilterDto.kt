/*
 * Filter tree node: a field with a value or values, or nested and, or and not lists of the same
 * type, which allows nesting to any depth.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordFilterDto(
    val field: RecordFilterField? = null,
    val values: List<String>? = null,
    val value: String? = null,
    val andFilters: List<RecordFilterDto>? = null,
    val orFilters: List<RecordFilterDto>? = null,
    val notFilters: List<RecordFilterDto>? = null,
)
