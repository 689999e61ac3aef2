package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

/**
 * Request struct for a "filters" section.
 *
 * Set the field name and either a single value or multiple values.
 *
 * Set a single value as a string:
 *    {"field":"noteKind", "value": "0" }
 *
 * Set multiple values as an array of strings:
 *   {"field":"noteKind", "values": [ "0", "1" ] }
 */
@JsonClass(generateAdapter = true)
public data class NoteFacetFilterDto(
  public val field: NoteFacetField? = null,
  public val `value`: String? = null,
  public val values: List<String>? = null,
)
