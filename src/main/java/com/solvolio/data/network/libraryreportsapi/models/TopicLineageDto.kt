package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * A topic's referenced lineage records, modeled as a plain string list.
 */
@JsonClass(generateAdapter = true)
public data class TopicLineageDto(
  public val references: List<String>? = null,
)
