package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Represents a group in the books section output.
 */
@JsonClass(generateAdapter = true)
data class BooksSectionGroupDto(
    val kind: BooksSectionGroupKind,
    val title: String,
    val isSelected: Boolean? = null,
)
