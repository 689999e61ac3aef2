package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

/**
 * "resourceIds" must be present and non-null; an empty list is accepted.
 */
@JsonClass(generateAdapter = true)
/**
 * @property resourceIds List of resourceIds
 */
data class GetDailyDevotionalCardsRequestDto(
  val resourceIds: List<String>,
)
