/*
 * Request body with no fields, marked for a Moshi-generated adapter.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetDefaultFolderRequestDto
