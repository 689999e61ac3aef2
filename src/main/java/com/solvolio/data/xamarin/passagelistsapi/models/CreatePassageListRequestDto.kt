package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonClass

/**
 * Request data for creating a passage list.
 *
 * @property title The title of the new passage list.
 * @property resourceIds The resource ids of the new passage list.
 * @property items [PassageListItemsGroupDto] list to be used as the initial items in the
 * passage list.
 */
@JsonClass(generateAdapter = true)
data class CreatePassageListRequestDto(
  val title: String? = null,
  val resourceIds: List<String>? = null,
  val items: List<PassageListItemsGroupDto>? = null,
)
