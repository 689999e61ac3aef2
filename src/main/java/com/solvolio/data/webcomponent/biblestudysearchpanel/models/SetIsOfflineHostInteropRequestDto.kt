/*
 * Carries a single offline flag for a host interop request.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetIsOfflineHostInteropRequestDto(
  val isOffline: Boolean
)
