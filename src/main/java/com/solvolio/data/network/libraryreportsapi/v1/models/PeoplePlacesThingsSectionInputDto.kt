/*
 * Request body for a people, places and things section, carrying an optional next string and view
 * kind.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.SectionViewKind

@JsonClass(generateAdapter = true)
data class PeoplePlacesThingsSectionInputDto(
    val next: String? = null,
    val viewKind: SectionViewKind? = null
)
