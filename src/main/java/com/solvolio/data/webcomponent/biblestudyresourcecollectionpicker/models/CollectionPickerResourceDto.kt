/*
 * Holds a resource's id and title strings; only abbreviatedTitle is optional and defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CollectionPickerResourceDto(
  public val resourceId: String,
  public val title: String,
  public val displayTitle: String,
  public val abbreviatedTitle: String? = null,
)
