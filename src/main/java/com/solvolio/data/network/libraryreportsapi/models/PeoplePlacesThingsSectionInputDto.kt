/*
 * Both properties are nullable and default to null, so either may be left out.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PeoplePlacesThingsSectionInputDto(
   val next: String? = null,
   val viewKind: SectionViewKind? = null
)
