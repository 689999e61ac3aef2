package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

/**
 * Folder for organizing favorites.
 */
@JsonClass(generateAdapter = true)
data class FavoriteFolderDto(
    val id: String,
    val parentId: String? = null,
    val title: String,
    val rank: Long,
)
