/*
 * Holds one autocomplete result. Reference, title and kind are required, while subtitle and icon
 * default to null.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutocompleteResultsDto(
    val reference: DataTypeReferenceDto,
    val title: String,
    val subtitle: String? = null,
    val icon: String? = null,
    val kind: String
)
