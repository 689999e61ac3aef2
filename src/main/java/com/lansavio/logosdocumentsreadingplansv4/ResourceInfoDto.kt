/*
 * Four nullable text fields, each defaulting to null, so any subset may be omitted.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ResourceInfoDto(
  public val resourceId: String? = null,
  public val title: String? = null,
  public val abbreviatedTitle: String? = null,
  public val resourceType: String? = null,
)
