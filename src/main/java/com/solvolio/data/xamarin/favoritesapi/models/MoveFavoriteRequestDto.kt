/*
 * JSON-mapped request with a required id and an optional newParentId defaulting to null.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoveFavoriteRequestDto(
    val id: String,
    val newParentId: String? = null
)
