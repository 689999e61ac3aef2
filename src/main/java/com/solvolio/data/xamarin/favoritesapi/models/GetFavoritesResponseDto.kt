/*
 * Moshi-mapped JSON body carrying a required, non-null list of favorite items.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetFavoritesResponseDto(
    val favorites: List<FavoriteItemDto>
)
