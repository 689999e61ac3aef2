/*
 * Holds three optional strings, each null when omitted from the constructor call.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class MilestoneIndexDto constructor(
  public val name: String?=null,
  public val dataTypeName: String?=null,
  public val headwordLanguage: String?=null,
)
