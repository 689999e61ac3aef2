/*
 * Lists resource ids; the display titles list is optional and defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CustomListResourceCollectionDto(
  public val resourceIds: List<String>,
  public val resourceDisplayTitles: List<String>? = null,
)
