/*
 * JSON-mapped body carrying a required, non-null list of favorite folders.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetFoldersResponseDto(
    val folders: List<FavoriteFolderDto>
)
