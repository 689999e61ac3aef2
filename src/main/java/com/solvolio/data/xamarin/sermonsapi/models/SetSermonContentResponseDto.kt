/*
 * Holds one non-nullable placeholder string that has a default.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetSermonContentResponseDto(
    val placeholder: String = "",
)
