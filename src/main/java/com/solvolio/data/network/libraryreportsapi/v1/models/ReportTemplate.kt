/*
 * Enumerates report templates; Moshi's standard enum adapter matches these lowercase constant
 * names.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ReportTemplate {
  factbook,
  guidebook,
  unknown,
}
