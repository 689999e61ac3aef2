/*
 * JSON model of a store item with a required resourceId and title and optional authors.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreInterstitialItemDto(
  val resourceId: String,
  val title: String,
  val authors: List<String>? = null,
)
