/*
 * Holds a response with an optional list of contents entries, null by default.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetReadableContentsEntriesResponseDto(
  public val contentsEntries: List<String>? = null,
)
