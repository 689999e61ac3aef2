/*
 * Request body for presenter content; every field is optional and defaults to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPresenterContentRequestDto (
    val id: String? = null,
    val theme: SermonPresenterThemeKind? = null,
    val userId: String? = null,
)
