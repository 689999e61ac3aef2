/*
 * Sidebar display state, in which every field is optional and defaults to null when absent.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SidebarPropsDto(
  val isQuestionsSidebarVisible: Boolean? = null,
  val questionsSidebarWidth: Double? = null,
  val isMetadataSidebarVisible: Boolean? = null,
)
