/*
 * Sync-items response holding a nullable list of ServiceResult entries that wrap SyncItemDto,
 * defaulting to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GetSyncItemsResponseDto(
  val results: List<ServiceResult<SyncItemDto>>? = null
)
