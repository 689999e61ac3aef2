/*
 * A filter entry with a required id and title; isSelected defaults to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionFilterDto(
    val id: String,
    val title: String,
    val isSelected: Boolean? = null
)
