/*
 * Holds optional next, viewKind and filterId values, each null unless supplied, with a Moshi
 * adapter generated for it.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.SectionViewKind

@JsonClass(generateAdapter = true)
public data class BiblicalEventsSectionInputDto(
    public val next: String? = null,
    public val viewKind: SectionViewKind? = null,
    public val filterId: String? = null,
)
