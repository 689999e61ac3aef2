/*
 * Holds one optional string, id, which is null unless set.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeletePassageListRequestDto(
  val id: String? = null
)
