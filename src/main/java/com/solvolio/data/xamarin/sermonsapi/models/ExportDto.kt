/*
 * Holds four optional export strings, each defaulting to null, so the JSON may omit any of them.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ExportDto(
  public val kind: String? = null,
  public val id: String? = null,
  public val date: String? = null,
  public val proclaimServiceItemMapping: String? = null,
)
