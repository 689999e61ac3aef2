/*
 * Holds a single required integer rating with no default.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RatingResourceCollectionDto(
  public val rating: Int,
)
