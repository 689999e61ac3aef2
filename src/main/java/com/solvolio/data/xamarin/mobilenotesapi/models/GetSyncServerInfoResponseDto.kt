/*
 * Response giving a serverId and a list of previous SyncServerInfoDto entries, both defaulting to
 * null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GetSyncServerInfoResponseDto(
  val serverId: String? = null,
  val previous: List<SyncServerInfoDto>? = null
)
