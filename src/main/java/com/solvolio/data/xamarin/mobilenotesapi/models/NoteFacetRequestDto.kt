package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

/**
 * Request for a facet. Set the field name and an optional term limit.
 *
 * "field" : any facet field (noteKind, author, tag and so on.)
 * "termLimit" : maximum number of terms to return
 */
@JsonClass(generateAdapter = true)
public data class NoteFacetRequestDto(
  public val field: NoteFacetField? = null,
  public val termLimit: Int? = null,
)
