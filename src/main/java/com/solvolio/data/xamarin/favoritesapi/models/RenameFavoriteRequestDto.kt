/*
 * JSON-mapped request pairing a favorite's id with its new title.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RenameFavoriteRequestDto(
    val id: String,
    val newTitle: String
)
