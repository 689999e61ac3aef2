/*
 * Response body wrapping the single required default folder object.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDefaultFolderResponseDto(val folder: FavoriteFolderDto)
