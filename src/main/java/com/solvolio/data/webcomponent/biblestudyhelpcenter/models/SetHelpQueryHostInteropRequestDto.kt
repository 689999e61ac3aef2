/*
 * Carries a help query and an optional execute flag, null by default.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetHelpQueryHostInteropRequestDto(
  val query: String,
  val execute: Boolean? = null
)
