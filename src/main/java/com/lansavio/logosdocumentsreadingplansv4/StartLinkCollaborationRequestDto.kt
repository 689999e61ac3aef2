/*
 * Request body with a generated Moshi adapter, carrying one required documentId.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class StartLinkCollaborationRequestDto(
  public val documentId: String
)
