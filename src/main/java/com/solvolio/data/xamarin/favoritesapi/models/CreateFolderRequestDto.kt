/*
 * Request to create a folder with a required title and an optional parentId.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateFolderRequestDto(
  val title: String,
  val parentId: String? = null
)
