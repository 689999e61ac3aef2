/*
 * Empty JSON-mapped response body; it declares no fields.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MoveFavoriteResponseDto()
