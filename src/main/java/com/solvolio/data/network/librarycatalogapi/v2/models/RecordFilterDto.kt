/*
 * Describes one filter node as a field with one or many values, plus nested lists named
 * andFilters, orFilters and notFilters. Every property defaults to null.
 */
package com.solvolio.data.network.librarycatalogapi.v2.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordFilterDto(
    val field: RecordFilterField? = null,
    val values: List<String>? = null,
    val value: String? = null,
    val andFilters: List<RecordFilterDto>? = null,
    val orFilters: List<RecordFilterDto>? = null,
    val notFilters: List<RecordFilterDto>? = null
)
