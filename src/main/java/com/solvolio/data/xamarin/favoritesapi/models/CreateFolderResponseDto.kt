package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

/**
 * Response from creating a folder.
 */
@JsonClass(generateAdapter = true)
data class CreateFolderResponseDto(
    val folder: FavoriteFolderDto,
)
