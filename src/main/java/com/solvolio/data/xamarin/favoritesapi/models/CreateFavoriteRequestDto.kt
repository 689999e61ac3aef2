/*
 * Request to create a favorite: title and appCommand are required, and resourceId is optional.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateFavoriteRequestDto(
  val title: String,
  val appCommand: String,
  val resourceId: String? = null
)
