package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so a request can set only the filters it needs. Moshi pairs
 * this class with GetMediaItemsRequestDtoJsonAdapter by that name.
 */
@JsonClass(generateAdapter = true)
data class GetMediaItemsRequestDto(
    val fields: String? = null,
    val offset: Int? = null,
    val limit: Int? = null,
    val category: MediaCategory? = null,
    val resourceId: String? = null,
    val reference: String? = null,
    val query: String? = null,
    val language: String? = null,
    val resourceLocation: String? = null,
    val rendering: String? = null,
    val mediaSetId: String? = null,
    val mediaSeriesId: String? = null,
    val layout: String? = null,
    val includeFacets: Boolean? = null,
    val includeGeneric: Boolean? = null,
    val includeOriginal: Boolean? = null,
    val purposes: List<String>? = null,
    val formatSettings: MediaFormatSettingsDto? = null,
    val preferredMediaSetIds: List<String>? = null,
    val preferredMediaSeriesIds: List<String>? = null,
)
