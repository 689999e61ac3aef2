/*
 * Holds the current user's name and id, both nullable and null by default.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCurrentUserResponseDto(
    val name: String? = null,
    val id: Int? = null
)
