/*
 * Carries a required resource id, version, offset and length, plus three nullable optional
 * settings; Moshi generates its adapter.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LookupPositionRequestDto(
  val resourceId: String,
  val resourceVersion: String,
  val offset: Int,
  val length: Int,
  val includeFactbookDataSet: Boolean?,
  val factbookDataSettings: FactbookDataSettingsDto?,
  val language: String?,
)
