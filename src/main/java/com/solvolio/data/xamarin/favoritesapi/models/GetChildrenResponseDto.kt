/*
 * Response body holding the folder list and item list of one parent.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetChildrenResponseDto(
    val folders: List<FavoriteFolderDto>,
    val items: List<FavoriteItemDto>
)
