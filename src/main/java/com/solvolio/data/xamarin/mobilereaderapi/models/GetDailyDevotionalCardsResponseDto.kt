package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

/**
 * "cards" is required and non-null, with no default value.
 */
@JsonClass(generateAdapter = true)
/**
 * @property cards List of daily devotional cards
 */
data class GetDailyDevotionalCardsResponseDto(
  val cards: List<DailyDevotionalCardDto>,
)
