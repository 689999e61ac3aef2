/*
 * Request body carrying a required, non-null list of preference keys.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetUserPreferencesRequestDto(
    val keys: List<String>
)
