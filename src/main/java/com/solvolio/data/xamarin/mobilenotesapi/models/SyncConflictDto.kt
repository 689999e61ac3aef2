/*
 * Wraps one optional SyncItemDto record under the rec key.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncConflictDto(
  val rec: SyncItemDto? = null,
)
