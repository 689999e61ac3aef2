/*
 * Describes an app action: an optional kind and optional library details.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppActionDto(
  val kind: AppActionKind? = null,
  val library: LibraryAppActionDto? = null,
)
