package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

/**
 * Request carrying a required string id and a required Long rank.
 */
@JsonClass(generateAdapter = true)
data class UpdateRankRequestDto(
    val id: String,
    val rank: Long,
)
