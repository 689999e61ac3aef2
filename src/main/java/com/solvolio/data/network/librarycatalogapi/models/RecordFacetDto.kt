/*
 * Holds one facet: its filter field, a label and its terms, each null when absent.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RecordFacetDto(
  public val field: RecordFilterField? = null,
  public val label: String? = null,
  public val terms: List<RecordFacetTermDto>? = null,
)
