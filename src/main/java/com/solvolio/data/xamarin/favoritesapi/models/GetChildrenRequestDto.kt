/*
 * Request body with an optional parentId that defaults to null.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetChildrenRequestDto(
    val parentId: String? = null
)
