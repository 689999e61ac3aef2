/*
 * Holds a section view's kind and title, both required, plus an optional selection flag.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionViewDto(
    val kind: SectionViewKind,
    val title: String,
    val isSelected: Boolean? = null
)
