/*
 * Carries a required offline flag for the host; the property has no default.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetIsOfflineHostInteropRequestDto(
  val isOffline: Boolean,
)
