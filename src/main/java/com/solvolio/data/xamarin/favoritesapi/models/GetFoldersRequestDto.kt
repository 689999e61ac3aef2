/*
 * Empty JSON-mapped request body; it carries no fields to serialize.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetFoldersRequestDto()
