/*
 * Moshi JSON request body whose only field is a required string id.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteFavoriteRequestDto(
    val id: String,
)
