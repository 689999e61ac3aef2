/*
 * Pairs a required query string with an optional count that defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class QuickResourceCollectionDto(
  public val query: String,
  public val count: Int? = null,
)
