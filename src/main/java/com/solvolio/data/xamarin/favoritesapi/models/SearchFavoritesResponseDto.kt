package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

/**
 * Search result holding one required, non-null list of FavoriteItemDto.
 */
@JsonClass(generateAdapter = true)
data class SearchFavoritesResponseDto(
    val favorites: List<FavoriteItemDto>,
)
