/*
 * Request to open a resource by id, with an optional reference defaulting to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OpenResourceComponentInteropRequestDto(
  public val resourceId: String,
  public val reference: String? = null,
)
