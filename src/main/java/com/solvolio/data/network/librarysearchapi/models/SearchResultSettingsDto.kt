/*
 * Holds optional settings for a library search request. Every property defaults to null, so JSON
 * may supply any subset of these fields, and Moshi builds the adapter from this class.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResultSettingsDto(
    val limit: Int? = null,
    val next: String? = null,
    val hitLimit: Int? = null,
    val order: SearchResultOrder? = null,
    val onlyFirstSummaryResource: Boolean? = null,
    val referenceSetSettings: ReferenceSetSettingsDto? = null,
    val articleNameField: Boolean? = null,
    val articleTitleField: Boolean? = null,
    val previewField: Boolean? = null,
    val relevanceInfoField: Boolean? = null,
    val uavReferencesField: Boolean? = null,
    val segmentFields: Boolean? = null
)
