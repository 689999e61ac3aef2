/*
 * Holds an optional resource version string and an optional list of contents-entry ranges.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetContentsEntryRangesResponseDto(
  public val resourceVersion: String? = null,
  public val items: List<ContentsEntryRangeDto>? = null,
)
