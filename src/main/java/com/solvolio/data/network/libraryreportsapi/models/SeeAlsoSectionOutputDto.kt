package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * The See Also section data contract.
 *
 * @param items The list of link groups in this section.
 */
@JsonClass(generateAdapter = true)
public data class SeeAlsoSectionOutputDto(
  public val items: List<SeeAlsoLinkGroupDto>? = null,
)
