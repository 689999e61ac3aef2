/*
 * Holds one favorite entry: id, title, rank and appCommand are required, while parentId and
 * resourceId default to null.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteItemDto(
    val id: String,
    val parentId: String? = null,
    val title: String,
    val rank: Long,
    val appCommand: String,
    val resourceId: String? = null,
)
