/*
 * Request body carrying one required Boolean offline flag, with a generated Moshi adapter.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SetIsOfflineHostInteropRequestDto(
  public val isOffline: Boolean,
)
