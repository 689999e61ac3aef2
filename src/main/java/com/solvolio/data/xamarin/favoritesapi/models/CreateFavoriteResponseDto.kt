/*
 * Response that wraps the created favorite, which is required and non-null.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateFavoriteResponseDto(
  val favorite: FavoriteItemDto
)
