/*
 * Wraps a response's lectionary card list; cards is required and non-null.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLectionaryCardsResponseDto(
    val cards: List<LectionaryCardDto>
)
