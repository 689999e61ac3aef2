/*
 * Optional name, value and kind strings, all null by default, for Moshi code generation.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartMediaFieldValueDto(
  val name: String? = null,
  val value: String? = null,
  val kind: String? = null,
)
