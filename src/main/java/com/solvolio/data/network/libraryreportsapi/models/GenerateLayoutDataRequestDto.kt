/*
 * Request body naming a report key and a layout kind, with three optional fields that default to
 * null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateLayoutDataRequestDto(
  val key: ReportKeyDto,
  val kind: LayoutKind,
  val language: String? = null,
  val applicationFamily: ApplicationFamily? = null,
  val clientVersion: Int? = null,
)
