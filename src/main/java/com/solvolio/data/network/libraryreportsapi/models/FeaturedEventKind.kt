/*
 * Lists the values FeaturedEventDto.kind can hold; generateAdapter = false requests no dedicated
 * adapter for it.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class FeaturedEventKind {
  battle,
  burial,
  famine,
  fast,
  killing,
  marriage,
  meal,
  miracle,
  vision,
  benediction,
  covenant,
  oath,
  prayer,
  song,
  subscriptionUpsell,
  unknown
}
