package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

/**
 * Response with no properties, marked for a Moshi-generated adapter.
 */
@JsonClass(generateAdapter = true)
class UpdateRankResponseDto
