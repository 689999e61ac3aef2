/*
 * Response body with a single non-null string field that has a default.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetSermonTitleResponseDto(
    val placeholder: String = ""
)
