/*
 * Every field is nullable and defaults to null, so any subset may be supplied.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferencesDto(
  val sidebarIsExpanded: Boolean? = null,
  val sidebarWidthPixels: Int? = null,
  val draftMessage: String? = null,
  val draftAttachment: String? = null
)
