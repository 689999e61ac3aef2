/*
 * JSON-mapped request with two optional pattern lists, app-command and title, each defaulting to
 * null.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchFavoritesRequestDto(
    val appCommandPatterns: List<String>? = null,
    val titlePatterns: List<String>? = null
)
