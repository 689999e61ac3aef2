package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

/**
 * Response from deleting a favorite.
 */
@JsonClass(generateAdapter = true)
class DeleteFavoriteResponseDto
